package mycc.cic.jbcconnect.Whatshappening.Circleimagepkg;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that crops the image to a circle and outlines it with a one-pixel grey
 * ring.
 */
public class ImageTrans_CircleTransform implements Transformation
{
    @Override
    public Bitmap transform(Bitmap source)
    {
        // A missing or already recycled source yields null instead of a drawn bitmap.
        if (source==null||source.isRecycled()){
            return null;
        }
        // Draw onto a new canvas one pixel larger than the source in each direction
        int newWidthAndHeight = source.getWidth() + 1;
        int newHeightAndWidth = source.getHeight() + 1;
        Bitmap target = Bitmap.createBitmap(newWidthAndHeight, newHeightAndWidth, Bitmap.Config.ARGB_8888);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(shader);
        Canvas canvas = new Canvas(target);
        // Radius is half of the shorter side
        float radius = newWidthAndHeight > newHeightAndWidth ? newHeightAndWidth / 2f : newWidthAndHeight / 2f;
        // Centre uses float division; a 100x80 source gives a 101x81 target, centre (50.5,40.5),
        // radius 40.5.
        canvas.drawCircle(newWidthAndHeight / 2f, newHeightAndWidth / 2f, radius, paint);

        // Thin grey border around the circle
        paint.setShader(null);
        paint.setStyle(Paint.Style.STROKE);

        paint.setColor(Color.parseColor("#999999"));
        paint.setStrokeWidth(1f);
        canvas.drawCircle(newWidthAndHeight / 2f, newHeightAndWidth / 2f, radius - 0f, paint);

        // After this the source is recycled, so callers must not draw it again.
        if (target != source) {source.recycle();}

        return target;
    }

    /**
     * The fixed key gives every instance the same Picasso cache identity.
     */
    @Override
    public String key() { return "circle"; }

}
