// Stand-in for ExoPlayer's RTMP extension (extension-rtmp, not served; its native librtmp can't run here): the data
// source factory the player asks for, handing on to the served version's HTTP data source, so an RTMP stream ends in
// the player's error instead of playing.
package com.google.android.exoplayer2.ext.rtmp;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;

public final class RtmpDataSourceFactory implements DataSource.Factory {

    @Override
    public DataSource createDataSource() {
        return new DefaultHttpDataSource.Factory().createDataSource();
    }
}
