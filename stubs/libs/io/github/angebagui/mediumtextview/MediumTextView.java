// Stand-in for MediumTextView (com.github.angebagui:medium-textview, which no registry here serves): the members the
// old job screens call. It shows the HTML text it is given, formatted.
package io.github.angebagui.mediumtextview;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

public class MediumTextView extends TextView {

    public MediumTextView(Context context) {
        super(context);
    }

    public void setText(String html) {
        super.setText(html == null ? "" : Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }
}
