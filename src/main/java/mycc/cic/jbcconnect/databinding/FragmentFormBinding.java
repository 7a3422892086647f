/*
 * Exposes typed references to every view with an id in the fragment_form layout, so callers can
 * read and write the form's inputs without looking up views. Most fields come in regular grids of
 * names, and a maintainer can find any one of them from its naming pattern. The protected
 * constructor receives all 125 views positionally from the concrete subclass. The static inflate
 * and bind factories let ViewDataBinding build that subclass from the layout or from an existing
 * root view.
 */
package mycc.cic.jbcconnect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.wang.avi.AVLoadingIndicatorView;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public abstract class FragmentFormBinding extends ViewDataBinding {

    /**
     * The binding holds no listeners or state of its own; it only hands out views. Visibility and
     * content are up to the caller.
     */
    @NonNull
    public final AVLoadingIndicatorView avistavail;
    /**
     * Clicks on this Button are not wired here, so callers attach their own listener.
     */
    @NonNull
    public final Button btndatasubmit;
    /**
     * The two CheckBox fields are exposed without listeners. Their checked state is read and
     * written by whoever holds the binding.
     */
    @NonNull
    public final CheckBox chkfullday;
    @NonNull
    public final CheckBox chksleep;
    /**
     * The next 56 EditText fields follow edt{1|2}wh{1|2}{day}{ft|st}, with day suffixes fri, mnd,
     * sat, sun, thr, tue, wed. That gives 2×2×7×2 = 56; for example, edt2wh1tuest has digit 2,
     * wh1, tue and st.
     */
    @NonNull
    public final EditText edt1wh1frift;
    /**
     * Within each prefix the suffixes run in alphabetical order (fri, mnd, sat, sun, thr, tue,
     * wed), not weekday order. The constructor keeps the same sequence.
     */
    @NonNull
    public final EditText edt1wh1frist;
    @NonNull
    public final EditText edt1wh1mndft;
    @NonNull
    public final EditText edt1wh1mndst;
    @NonNull
    public final EditText edt1wh1satft;
    @NonNull
    public final EditText edt1wh1satst;
    @NonNull
    public final EditText edt1wh1sunft;
    @NonNull
    public final EditText edt1wh1sunst;
    @NonNull
    public final EditText edt1wh1thrft;
    @NonNull
    public final EditText edt1wh1thrst;
    @NonNull
    public final EditText edt1wh1tueft;
    @NonNull
    public final EditText edt1wh1tuest;
    @NonNull
    public final EditText edt1wh1wedft;
    @NonNull
    public final EditText edt1wh1wedst;
    /**
     * This block is the same set of 14 as the one above with wh2 in place of wh1, so for a given
     * day the two entries differ only in that token.
     */
    @NonNull
    public final EditText edt1wh2frift;
    @NonNull
    public final EditText edt1wh2frist;
    @NonNull
    public final EditText edt1wh2mndft;
    @NonNull
    public final EditText edt1wh2mndst;
    @NonNull
    public final EditText edt1wh2satft;
    @NonNull
    public final EditText edt1wh2satst;
    @NonNull
    public final EditText edt1wh2sunft;
    @NonNull
    public final EditText edt1wh2sunst;
    @NonNull
    public final EditText edt1wh2thrft;
    @NonNull
    public final EditText edt1wh2thrst;
    @NonNull
    public final EditText edt1wh2tueft;
    @NonNull
    public final EditText edt1wh2tuest;
    @NonNull
    public final EditText edt1wh2wedft;
    @NonNull
    public final EditText edt1wh2wedst;
    /**
     * These 28 fields repeat the first 28 with leading digit 2.
     */
    @NonNull
    public final EditText edt2wh1frift;
    @NonNull
    public final EditText edt2wh1frist;
    @NonNull
    public final EditText edt2wh1mndft;
    @NonNull
    public final EditText edt2wh1mndst;
    @NonNull
    public final EditText edt2wh1satft;
    @NonNull
    public final EditText edt2wh1satst;
    @NonNull
    public final EditText edt2wh1sunft;
    @NonNull
    public final EditText edt2wh1sunst;
    @NonNull
    public final EditText edt2wh1thrft;
    @NonNull
    public final EditText edt2wh1thrst;
    @NonNull
    public final EditText edt2wh1tueft;
    @NonNull
    public final EditText edt2wh1tuest;
    @NonNull
    public final EditText edt2wh1wedft;
    @NonNull
    public final EditText edt2wh1wedst;
    /**
     * These are the last 14 of the grid, prefix edt2wh2. Its final entry, edt2wh2wedst, is the
     * 56th grid field.
     */
    @NonNull
    public final EditText edt2wh2frift;
    @NonNull
    public final EditText edt2wh2frist;
    @NonNull
    public final EditText edt2wh2mndft;
    @NonNull
    public final EditText edt2wh2mndst;
    @NonNull
    public final EditText edt2wh2satft;
    @NonNull
    public final EditText edt2wh2satst;
    @NonNull
    public final EditText edt2wh2sunft;
    @NonNull
    public final EditText edt2wh2sunst;
    @NonNull
    public final EditText edt2wh2thrft;
    @NonNull
    public final EditText edt2wh2thrst;
    @NonNull
    public final EditText edt2wh2tueft;
    @NonNull
    public final EditText edt2wh2tuest;
    @NonNull
    public final EditText edt2wh2wedft;
    @NonNull
    public final EditText edt2wh2wedst;
    /**
     * Four EditText fields outside the grid follow: edtannualfrom, edtannualto, edtcurrent and
     * edtdesired. The total EditText count is 60.
     */
    @NonNull
    public final EditText edtannualfrom;
    @NonNull
    public final EditText edtannualto;
    @NonNull
    public final EditText edtcurrent;
    @NonNull
    public final EditText edtdesired;
    /**
     * The ImageView, CustomTextView, LinearLayout and TextView groups each repeat a 2×7 pattern,
     * {wh1|wh2} × day, for 14 fields per group.
     */
    @NonNull
    public final ImageView imgwh1fri;
    @NonNull
    public final ImageView imgwh1mnd;
    @NonNull
    public final ImageView imgwh1sat;
    @NonNull
    public final ImageView imgwh1sun;
    @NonNull
    public final ImageView imgwh1thr;
    @NonNull
    public final ImageView imgwh1tue;
    @NonNull
    public final ImageView imgwh1wed;
    @NonNull
    public final ImageView imgwh2fri;
    @NonNull
    public final ImageView imgwh2mnd;
    @NonNull
    public final ImageView imgwh2sat;
    @NonNull
    public final ImageView imgwh2sun;
    @NonNull
    public final ImageView imgwh2thr;
    @NonNull
    public final ImageView imgwh2tue;
    @NonNull
    public final ImageView imgwh2wed;
    /**
     * These label fields use the project's CustomTextView rather than TextView, so the opt group
     * below and this group are different types.
     */
    @NonNull
    public final CustomTextView lblwh1fri;
    @NonNull
    public final CustomTextView lblwh1mnd;
    @NonNull
    public final CustomTextView lblwh1sat;
    @NonNull
    public final CustomTextView lblwh1sun;
    @NonNull
    public final CustomTextView lblwh1thr;
    @NonNull
    public final CustomTextView lblwh1tue;
    @NonNull
    public final CustomTextView lblwh1wed;
    @NonNull
    public final CustomTextView lblwh2fri;
    @NonNull
    public final CustomTextView lblwh2mnd;
    @NonNull
    public final CustomTextView lblwh2sat;
    @NonNull
    public final CustomTextView lblwh2sun;
    @NonNull
    public final CustomTextView lblwh2thr;
    @NonNull
    public final CustomTextView lblwh2tue;
    @NonNull
    public final CustomTextView lblwh2wed;
    /**
     * llannual is the one LinearLayout outside the 2×7 grid, so there are 15 LinearLayout fields
     * in all.
     */
    @NonNull
    public final LinearLayout llannual;
    /**
     * Each day with wh1 or wh2 shares its suffix with an img, lbl and opt field. For example,
     * llwh1mnd, imgwh1mnd, lblwh1mnd and optwh1mnd all carry wh1mnd.
     */
    @NonNull
    public final LinearLayout llwh1fri;
    @NonNull
    public final LinearLayout llwh1mnd;
    @NonNull
    public final LinearLayout llwh1sat;
    @NonNull
    public final LinearLayout llwh1sun;
    @NonNull
    public final LinearLayout llwh1thr;
    @NonNull
    public final LinearLayout llwh1tue;
    @NonNull
    public final LinearLayout llwh1wed;
    @NonNull
    public final LinearLayout llwh2fri;
    @NonNull
    public final LinearLayout llwh2mnd;
    @NonNull
    public final LinearLayout llwh2sat;
    @NonNull
    public final LinearLayout llwh2sun;
    @NonNull
    public final LinearLayout llwh2thr;
    @NonNull
    public final LinearLayout llwh2tue;
    @NonNull
    public final LinearLayout llwh2wed;
    /**
     * The opt fields are plain TextView, and their names mirror the ll/img/lbl suffixes one to
     * one.
     */
    @NonNull
    public final TextView optwh1fri;
    @NonNull
    public final TextView optwh1mnd;
    @NonNull
    public final TextView optwh1sat;
    @NonNull
    public final TextView optwh1sun;
    @NonNull
    public final TextView optwh1thr;
    @NonNull
    public final TextView optwh1tue;
    @NonNull
    public final TextView optwh1wed;
    @NonNull
    public final TextView optwh2fri;
    @NonNull
    public final TextView optwh2mnd;
    @NonNull
    public final TextView optwh2sat;
    @NonNull
    public final TextView optwh2sun;
    @NonNull
    public final TextView optwh2thr;
    @NonNull
    public final TextView optwh2tue;
    @NonNull
    public final TextView optwh2wed;
    /**
     * The two RadioButton fields sit next to the RadioGroup below. Which option is checked is left
     * to the caller; nothing here sets a default.
     */
    @NonNull
    public final RadioButton rdbtn10h;
    @NonNull
    public final RadioButton rdbtn8h;
    @NonNull
    public final RadioGroup rgbreak;
    /**
     * The ScrollView is exposed so callers can scroll the form themselves.
     */
    @NonNull
    public final ScrollView scrollau;

    /**
     * Parameters are taken in alphabetical field order. Many share a type (60 EditTexts, 14 each
     * of the view groups), so passing two arguments in the wrong order would compile but bind one
     * field to another field's view.
     */
    protected FragmentFormBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AVLoadingIndicatorView avistavail, Button btndatasubmit, CheckBox chkfullday
        , CheckBox chksleep, EditText edt1wh1frift, EditText edt1wh1frist
        , EditText edt1wh1mndft, EditText edt1wh1mndst, EditText edt1wh1satft
        , EditText edt1wh1satst, EditText edt1wh1sunft, EditText edt1wh1sunst
        , EditText edt1wh1thrft, EditText edt1wh1thrst, EditText edt1wh1tueft
        , EditText edt1wh1tuest, EditText edt1wh1wedft, EditText edt1wh1wedst
        , EditText edt1wh2frift, EditText edt1wh2frist, EditText edt1wh2mndft
        , EditText edt1wh2mndst, EditText edt1wh2satft, EditText edt1wh2satst
        , EditText edt1wh2sunft, EditText edt1wh2sunst, EditText edt1wh2thrft
        , EditText edt1wh2thrst, EditText edt1wh2tueft, EditText edt1wh2tuest
        , EditText edt1wh2wedft, EditText edt1wh2wedst, EditText edt2wh1frift
        , EditText edt2wh1frist, EditText edt2wh1mndft, EditText edt2wh1mndst
        , EditText edt2wh1satft, EditText edt2wh1satst, EditText edt2wh1sunft
        , EditText edt2wh1sunst, EditText edt2wh1thrft, EditText edt2wh1thrst
        , EditText edt2wh1tueft, EditText edt2wh1tuest, EditText edt2wh1wedft
        , EditText edt2wh1wedst, EditText edt2wh2frift, EditText edt2wh2frist
        , EditText edt2wh2mndft, EditText edt2wh2mndst, EditText edt2wh2satft
        , EditText edt2wh2satst, EditText edt2wh2sunft, EditText edt2wh2sunst
        , EditText edt2wh2thrft, EditText edt2wh2thrst, EditText edt2wh2tueft
        , EditText edt2wh2tuest, EditText edt2wh2wedft, EditText edt2wh2wedst
        , EditText edtannualfrom, EditText edtannualto, EditText edtcurrent
        , EditText edtdesired, ImageView imgwh1fri, ImageView imgwh1mnd
        , ImageView imgwh1sat, ImageView imgwh1sun, ImageView imgwh1thr
        , ImageView imgwh1tue, ImageView imgwh1wed, ImageView imgwh2fri
        , ImageView imgwh2mnd, ImageView imgwh2sat, ImageView imgwh2sun
        , ImageView imgwh2thr, ImageView imgwh2tue, ImageView imgwh2wed
        , CustomTextView lblwh1fri, CustomTextView lblwh1mnd, CustomTextView lblwh1sat
        , CustomTextView lblwh1sun, CustomTextView lblwh1thr, CustomTextView lblwh1tue
        , CustomTextView lblwh1wed, CustomTextView lblwh2fri, CustomTextView lblwh2mnd
        , CustomTextView lblwh2sat, CustomTextView lblwh2sun, CustomTextView lblwh2thr
        , CustomTextView lblwh2tue, CustomTextView lblwh2wed, LinearLayout llannual
        , LinearLayout llwh1fri, LinearLayout llwh1mnd, LinearLayout llwh1sat
        , LinearLayout llwh1sun, LinearLayout llwh1thr, LinearLayout llwh1tue
        , LinearLayout llwh1wed, LinearLayout llwh2fri, LinearLayout llwh2mnd
        , LinearLayout llwh2sat, LinearLayout llwh2sun, LinearLayout llwh2thr
        , LinearLayout llwh2tue, LinearLayout llwh2wed, TextView optwh1fri
        , TextView optwh1mnd, TextView optwh1sat, TextView optwh1sun
        , TextView optwh1thr, TextView optwh1tue, TextView optwh1wed
        , TextView optwh2fri, TextView optwh2mnd, TextView optwh2sat
        , TextView optwh2sun, TextView optwh2thr, TextView optwh2tue
        , TextView optwh2wed, RadioButton rdbtn10h, RadioButton rdbtn8h
        , RadioGroup rgbreak, ScrollView scrollau) {
        // The local field count passed on tells the base class how many observable fields to
        // track. The subclass supplies the count.
        super(_bindingComponent, _root, _localFieldCount);
        // Each assignment runs exactly once. Since the fields are final, the views cannot be
        // swapped after construction.
        this.avistavail = avistavail;
        this.btndatasubmit = btndatasubmit;
        this.chkfullday = chkfullday;
        this.chksleep = chksleep;
        // The 56 grid EditTexts are assigned in the same prefix-then-day order as the parameter
        // list.
        this.edt1wh1frift = edt1wh1frift;
        this.edt1wh1frist = edt1wh1frist;
        this.edt1wh1mndft = edt1wh1mndft;
        this.edt1wh1mndst = edt1wh1mndst;
        this.edt1wh1satft = edt1wh1satft;
        this.edt1wh1satst = edt1wh1satst;
        this.edt1wh1sunft = edt1wh1sunft;
        this.edt1wh1sunst = edt1wh1sunst;
        this.edt1wh1thrft = edt1wh1thrft;
        this.edt1wh1thrst = edt1wh1thrst;
        this.edt1wh1tueft = edt1wh1tueft;
        this.edt1wh1tuest = edt1wh1tuest;
        this.edt1wh1wedft = edt1wh1wedft;
        this.edt1wh1wedst = edt1wh1wedst;
        this.edt1wh2frift = edt1wh2frift;
        this.edt1wh2frist = edt1wh2frist;
        this.edt1wh2mndft = edt1wh2mndft;
        this.edt1wh2mndst = edt1wh2mndst;
        this.edt1wh2satft = edt1wh2satft;
        this.edt1wh2satst = edt1wh2satst;
        this.edt1wh2sunft = edt1wh2sunft;
        this.edt1wh2sunst = edt1wh2sunst;
        this.edt1wh2thrft = edt1wh2thrft;
        this.edt1wh2thrst = edt1wh2thrst;
        this.edt1wh2tueft = edt1wh2tueft;
        this.edt1wh2tuest = edt1wh2tuest;
        this.edt1wh2wedft = edt1wh2wedft;
        this.edt1wh2wedst = edt1wh2wedst;
        this.edt2wh1frift = edt2wh1frift;
        this.edt2wh1frist = edt2wh1frist;
        this.edt2wh1mndft = edt2wh1mndft;
        this.edt2wh1mndst = edt2wh1mndst;
        this.edt2wh1satft = edt2wh1satft;
        this.edt2wh1satst = edt2wh1satst;
        this.edt2wh1sunft = edt2wh1sunft;
        this.edt2wh1sunst = edt2wh1sunst;
        this.edt2wh1thrft = edt2wh1thrft;
        this.edt2wh1thrst = edt2wh1thrst;
        this.edt2wh1tueft = edt2wh1tueft;
        this.edt2wh1tuest = edt2wh1tuest;
        this.edt2wh1wedft = edt2wh1wedft;
        this.edt2wh1wedst = edt2wh1wedst;
        this.edt2wh2frift = edt2wh2frift;
        this.edt2wh2frist = edt2wh2frist;
        this.edt2wh2mndft = edt2wh2mndft;
        this.edt2wh2mndst = edt2wh2mndst;
        this.edt2wh2satft = edt2wh2satft;
        this.edt2wh2satst = edt2wh2satst;
        this.edt2wh2sunft = edt2wh2sunft;
        this.edt2wh2sunst = edt2wh2sunst;
        this.edt2wh2thrft = edt2wh2thrft;
        this.edt2wh2thrst = edt2wh2thrst;
        this.edt2wh2tueft = edt2wh2tueft;
        this.edt2wh2tuest = edt2wh2tuest;
        this.edt2wh2wedft = edt2wh2wedft;
        this.edt2wh2wedst = edt2wh2wedst;
        // These four assignments mark where the grid ends and the standalone EditTexts begin.
        this.edtannualfrom = edtannualfrom;
        this.edtannualto = edtannualto;
        this.edtcurrent = edtcurrent;
        this.edtdesired = edtdesired;
        // The image, label, layout and opt groups follow, each in fri, mnd, sat, sun, thr, tue,
        // wed order for wh1 and then wh2.
        this.imgwh1fri = imgwh1fri;
        this.imgwh1mnd = imgwh1mnd;
        this.imgwh1sat = imgwh1sat;
        this.imgwh1sun = imgwh1sun;
        this.imgwh1thr = imgwh1thr;
        this.imgwh1tue = imgwh1tue;
        this.imgwh1wed = imgwh1wed;
        this.imgwh2fri = imgwh2fri;
        this.imgwh2mnd = imgwh2mnd;
        this.imgwh2sat = imgwh2sat;
        this.imgwh2sun = imgwh2sun;
        this.imgwh2thr = imgwh2thr;
        this.imgwh2tue = imgwh2tue;
        this.imgwh2wed = imgwh2wed;
        this.lblwh1fri = lblwh1fri;
        this.lblwh1mnd = lblwh1mnd;
        this.lblwh1sat = lblwh1sat;
        this.lblwh1sun = lblwh1sun;
        this.lblwh1thr = lblwh1thr;
        this.lblwh1tue = lblwh1tue;
        this.lblwh1wed = lblwh1wed;
        this.lblwh2fri = lblwh2fri;
        this.lblwh2mnd = lblwh2mnd;
        this.lblwh2sat = lblwh2sat;
        this.lblwh2sun = lblwh2sun;
        this.lblwh2thr = lblwh2thr;
        this.lblwh2tue = lblwh2tue;
        this.lblwh2wed = lblwh2wed;
        this.llannual = llannual;
        this.llwh1fri = llwh1fri;
        this.llwh1mnd = llwh1mnd;
        this.llwh1sat = llwh1sat;
        this.llwh1sun = llwh1sun;
        this.llwh1thr = llwh1thr;
        this.llwh1tue = llwh1tue;
        this.llwh1wed = llwh1wed;
        this.llwh2fri = llwh2fri;
        this.llwh2mnd = llwh2mnd;
        this.llwh2sat = llwh2sat;
        this.llwh2sun = llwh2sun;
        this.llwh2thr = llwh2thr;
        this.llwh2tue = llwh2tue;
        this.llwh2wed = llwh2wed;
        this.optwh1fri = optwh1fri;
        this.optwh1mnd = optwh1mnd;
        this.optwh1sat = optwh1sat;
        this.optwh1sun = optwh1sun;
        this.optwh1thr = optwh1thr;
        this.optwh1tue = optwh1tue;
        this.optwh1wed = optwh1wed;
        this.optwh2fri = optwh2fri;
        this.optwh2mnd = optwh2mnd;
        this.optwh2sat = optwh2sat;
        this.optwh2sun = optwh2sun;
        this.optwh2thr = optwh2thr;
        this.optwh2tue = optwh2tue;
        this.optwh2wed = optwh2wed;
        // The last four assignments cover the radio buttons, the group and the scroll container,
        // finishing all 125 fields.
        this.rdbtn10h = rdbtn10h;
        this.rdbtn8h = rdbtn8h;
        this.rgbreak = rgbreak;
        this.scrollau = scrollau;
    }

    /**
     * Inflates fragment_form with the default component. With attachToRoot false, the parent only
     * provides layout params.
     */
    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The component argument replaces the default component. The layout id tells ViewDataBinding
     * which concrete subclass to build and cast to this type.
     */
    @NonNull
    @Deprecated
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so root layout params are not resolved against any container.
     */
    @NonNull
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static FragmentFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passing null and false here matches the parameterless overload above, which differs only
        // in using the default component.
        return ViewDataBinding.<FragmentFormBinding>inflateInternal(inflater, R.layout.fragment_form, null, false, component);
    }

    /**
     * Binds to a view that is already inflated. The view has to be the root of a fragment_form
     * tree.
     */
    public static FragmentFormBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentFormBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast is valid because the layout id makes ViewDataBinding build a subclass of this
        // type.
        return (FragmentFormBinding)bind(component, view, R.layout.fragment_form);
    }
}
