/*
 * Builds and shows the app's dialogs: a scheduler event detail view with edit and cancel buttons,
 * a message or yes/no alert, and a prompt that collects a username and password. Every dialog
 * comes from getDialogDimen, which sizes a title-less window with a transparent background to a
 * fraction of Common.SCREEN_WIDTH. EventSelection decides which buttons stay by passing the event
 * through DisableButons and then CallData1, which hide them for visits, orders, events that belong
 * to other users, or events starting within ten minutes. The static checkpop flag is shared across
 * calls so the login prompt is not shown again until its cancel button resets it.
 */
package mycc.cic.jbcconnect.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.Models.SchedulerEvent;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class PopupUtils {
    /**
     * Set when the login prompt is first shown and cleared only by its cancel button, so further
     * calls to showAlertMessageJBC build a dialog but do not show it.
     */
    public static boolean checkpop = false;
    public static boolean jbcget = false;
    private IItemClick iItemClick;

    /**
     * Callers must pass non-null item1Click and item2Click, because the edit and delete buttons
     * call them directly after dismissing the dialog.
     */
    public static Dialog EventSelection(Context context, SchedulerEvent event, View.OnClickListener item1Click, View.OnClickListener item2Click) {
        // Dialog takes four fifths of the screen width, e.g. 1080 - 1080 / 5 = 864 pixels.
        int width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 5);
       final Dialog dialog = getDialogDimen(context, R.layout.popup_view_event, width);
        TextView txtviewname = (TextView) dialog.findViewById(R.id.txtviewname);
        TextView txtviewdesp = (TextView) dialog.findViewById(R.id.txtviewdesp);
        TextView txtviewtype = (TextView) dialog.findViewById(R.id.txtviewtype);
        TextView txtviewdate = (TextView) dialog.findViewById(R.id.txtviewdate);
        TextView txtviewtime = (TextView) dialog.findViewById(R.id.txtviewtime);
        CustomTextView txteventname = (CustomTextView) dialog.findViewById(R.id.txteventname);
        TextView txtviewrep = (TextView) dialog.findViewById(R.id.txtviewrepeats);
        TextView txtviewackno = (TextView) dialog.findViewById(R.id.txtviewacknow);
        LinearLayout layrepeats = (LinearLayout) dialog.findViewById(R.id.layrep);
        LinearLayout laytime = (LinearLayout) dialog.findViewById(R.id.laytime);
        ImageView imgclose = (ImageView) dialog.findViewById(R.id.imgclose);
        CustomTextView btnedit = (CustomTextView) dialog.findViewById(R.id.btnedit);
        CustomTextView btndelete = (CustomTextView) dialog.findViewById(R.id.btndelete);

        txtviewname.setText(TextUtils.isEmpty(event.name) ? "Untitled" : event.name);

        txtviewdesp.setText(TextUtils.isEmpty(event.description) ? "No description" : event.description);
        // For an "orders" event, compared case-insensitively, non-empty notes replace the
        // description text set just above.
        if (event.description!=null && event.description.length()>0 && event.description.toLowerCase().equals("orders")){
            if(event.notes!=null && event.notes.length()>0)
                txtviewdesp.setText(event.notes);
        }
        txteventname.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        String eventdisp;
        // Equal start and end dates are shown once; otherwise they are joined as "start - end",
        // and a missing end date shows only the start.
        if (event.enddate!=null && event.enddate.length()>0)
            eventdisp = event.startdate.contentEquals(event.enddate) ? event.startdate : event.startdate + " - " + event.enddate;
            else
            eventdisp = event.startdate;

        txtviewdate.setText(eventdisp);
        // The edit button is tinted with the stored theme colour only when that stored value is
        // non-empty.
        if (MyApplication.localStorage.getString("theme", "") != null && MyApplication.localStorage.getString("theme", "").length() > 0)
            btnedit.getBackground().setColorFilter(Color.parseColor(MyApplication.localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);

        if (event.endtime!=null && event.endtime.length()>0)
            eventdisp = event.starttime + " - " + event.endtime;
        else
            eventdisp = event.starttime;

        txtviewtime.setText(eventdisp);

        // The time row is hidden when the composed time text is empty.
        if (TextUtils.isEmpty(txtviewtime.getText().toString()))
            laytime.setVisibility(View.GONE);
        else
            laytime.setVisibility(View.VISIBLE);
        layrepeats.setVisibility(View.GONE);

        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Only visit events marked editable keep the visit labels without going straight to
        // DisableButons; every other event passes through DisableButons, which may hand it on to
        // CallData1.
        if (event.visitID!=null && event.visitID.length()>0) {
            if (event.isproceditable!=null && event.isproceditable) {
                btnedit.setText("Change my visit");
                btndelete.setText("Cancel my visit");
                btnedit.setEms(7);
                btndelete.setEms(7);
                // The event start is parsed from startdate and starttime joined by a space; if any
                // parse throws, DisableButons is skipped and both visit buttons stay shown.
                Date currentDate = Calendar.getInstance().getTime();
                try {
                    String fromNow = Common.medication_format.format(currentDate.getTime());
                    Date fromNowdate = Common.medication_format.parse(fromNow);
                    Date eventDate = Common.medication_format.parse(event.startdate + " " + event.starttime);
                    long startdate = eventDate.getTime();
                    long currDate = fromNowdate.getTime();
                    // Next of kin and userType 5 keep the visit buttons
                    if (!(MyApplication.getInstance().user.nok || MyApplication.getInstance().user.userType == 5)) {
                        DisableButons(btnedit,btndelete,event);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }else{
                DisableButons(btnedit,btndelete,event);
            }
        }else{
            DisableButons(btnedit,btndelete,event);
        }

        // Each button dismisses the dialog before running its listener, so the listener can open
        // another dialog.
        btnedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                item1Click.onClick(v);
            }
        });

        btndelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                item2Click.onClick(v);
            }
        });

        dialog.show();
        // After the event dialog is shown, next-of-kin or userType 5 users see the visit's
        // procuraMessage in a second dialog on top, when one is set and a context is given.
        if((MyApplication.getInstance().user.nok|| MyApplication.getInstance().user.userType == 5) && event.visitID!=null && event.visitID.length()>0) {
            if(event.procuraMessage!=null && event.procuraMessage.length()>0 && context!=null) {
                MessageDialog.showCustomMessage(context, event.procuraMessage);
            }
        }
        return dialog;
    }

    /**
     * Hides both buttons for visits and "orders" events. Otherwise CallData1 keeps them only for
     * the signed-in user's own events: for stored userType 5 when residentid equals
     * familymemberid, or, with no familymemberid, equals the stored id; for other user types when
     * familymemberid equals the stored id.
     */
    private static void DisableButons(CustomTextView btnedit, CustomTextView btndelete, SchedulerEvent event) {
        if (event.visitID != null && event.visitID.length() > 0) {
            btnedit.setText("Change my visit");
            btndelete.setText("Cancel my visit");
            btnedit.setEnabled(false);
            btnedit.setVisibility(View.GONE);
            btnedit.setBackgroundResource(R.drawable.btn_app_grey);
            btndelete.setEnabled(false);
            btndelete.setVisibility(View.GONE);
            btndelete.setBackgroundResource(R.drawable.btn_app_grey);
        }else if (event.description!=null && event.description.length()>0 && event.description.toLowerCase().equals("orders")){
            btnedit.setVisibility(View.GONE);
            btndelete.setVisibility(View.GONE);
        }else {
            if (MyApplication.localStorage.getInt("userType",0) == 5) {
                if (event.residentid != null && event.residentid.length() > 0) {
                    if(event.familymemberid!=null && event.familymemberid.length() > 0) {
                        if (event.residentid.equals(event.familymemberid)) {
                            CallData1(btnedit, btndelete, event);
                        } else {
                            btnedit.setVisibility(View.GONE);
                            btndelete.setVisibility(View.GONE);
                        }
                    }else if(event.residentid.equals(MyApplication.localStorage.getString("id",""))){
                        CallData1(btnedit,btndelete,event);
                    }else{
                        btnedit.setVisibility(View.GONE);
                        btndelete.setVisibility(View.GONE);
                    }
                }else{
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                }
            } else {
                if(event.familymemberid!=null && event.familymemberid.length() > 0 && event.familymemberid.equals(MyApplication.localStorage.getString("id",""))){
                    CallData1(btnedit,btndelete,event);
                }else{
                    btnedit.setVisibility(View.GONE);
                    btndelete.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Relabels the buttons Edit and Cancel, then hides both when the event starts ten minutes or
     * less from now; with a missing start date or time, or an unparsable one, they stay visible.
     */
    private static void CallData1(CustomTextView btnedit, CustomTextView btndelete,SchedulerEvent event) {
        btnedit.setText("Edit");
        btndelete.setText("Cancel");
        if (event.startdate!=null && event.startdate.length()>0 && event.starttime!=null && event.starttime.length()>0){
            String startdate1 = event.startdate+" "+event.starttime;
            Date currentDate = new Date();
            try {
                Date issueDate = Common.medication_format.parse(startdate1);
                long fromNowdate = issueDate.getTime();
                long currDate = currentDate.getTime();
                // 10*60*1000 is 600000 ms. For an event at 14:00, the cut-off is 13:50, so at
                // 13:52 the buttons are hidden and at 13:45 they remain.
                if (fromNowdate - (10*60*1000) <= currDate) {
                    btnedit.setEnabled(false);
                    btnedit.setVisibility(View.GONE);
                    btndelete.setEnabled(false);
                    btndelete.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Height 0 means wrap content, and true selects pan mode for the soft keyboard.
     */
    public static Dialog getDialogDimen(Context context, int layout, int popupwidth) {
        return getDialogDimen(context, layout, popupwidth, 0, true);
    }

    public static Dialog getDialogDimen(Context context, int layout, int popupwidth, int popupheight, boolean isResize) {
        Dialog dialog = new Dialog(context);
        // Dialogs start non-cancelable; showAlertMessage turns this back on before showing, while
        // the login prompt keeps it off.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        // Copying the window's current attributes keeps its other settings, so only width and
        // height are overridden.
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.height = popupheight > 0 ? popupheight : WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = popupwidth;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (isResize) {
            // Panning keeps a focused input visible above the keyboard; otherwise the keyboard is
            // kept hidden.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } else {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
        dialog.getWindow().setDimAmount(0.7f);

        return dialog;
    }

    /**
     * Confirm button reads "OK" and the empty cancel text falls back to the R.string.cancel
     * resource.
     */
    public static Dialog showAlertMessage(Context context, String message, View.OnClickListener item1Click, View.OnClickListener item2Click, boolean isYesNo) {
        return showAlertMessage(context, message, "OK", "", item1Click, item2Click, isYesNo);
    }

    public static void showAlertMessage(Context context, String message, String title, View.OnClickListener item1Click, View.OnClickListener item2Click, boolean isYesNo) {
        showAlertMessage(context, message, title, "", item1Click, item2Click, isYesNo);
    }

    /**
     * The title argument labels the confirm button, while the heading always reads "Message".
     * Width is two thirds of the screen, e.g. 1080 - 360 = 720 pixels.
     */
    public static Dialog showAlertMessage(Context context, String message, String title, String cancel, View.OnClickListener item1Click, View.OnClickListener item2Click, boolean isYesNo) {
        int width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 3);
        final Dialog dialog = getDialogDimen(context, R.layout.popup_layout, width);

        CustomTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        CustomTextView tvMessage = dialog.findViewById(R.id.tvMessage);
        LinearLayout llBtn = dialog.findViewById(R.id.llbtn);
        CustomTextView tvSinglaBtn = dialog.findViewById(R.id.tvSingleOk);
        CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        CustomTextView tvOk = dialog.findViewById(R.id.tvOk);

        LinearLayout laybgmain = dialog.findViewById(R.id.laybgmain);

        laybgmain.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
        tvSinglaBtn.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvCancel.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
        tvOk.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

        // message must be non-null; an empty one is shown as "untitled".
        tvMessage.setText(message.length() > 0 ? message : "untitled");
        tvTitle.setText("Message");
        tvOk.setText(title);
        tvCancel.setText(TextUtils.isEmpty(cancel) ? context.getString(R.string.cancel) : cancel);

        // isYesNo shows the confirm and cancel pair; otherwise only the single button appears, and
        // it also runs item1Click.
        llBtn.setVisibility(isYesNo ? View.VISIBLE : View.GONE);
        tvSinglaBtn.setVisibility(isYesNo ? View.GONE : View.VISIBLE);


        tvSinglaBtn.setOnClickListener(v -> {
            dialog.dismiss();
            if (item1Click != null) {
                item1Click.onClick(v);
            }
        });

        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            if (item1Click != null) {
                item1Click.onClick(v);
            }
        });

        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (item2Click != null) {
                item2Click.onClick(v);
            }
        });

        // Back press or an outside tap closes this alert without calling either listener.
        dialog.setCancelable(true);
        dialog.show();

        return dialog;
    }

    /**
     * Width is three quarters of the screen, e.g. 1080 - 270 = 810 pixels. The dialog is returned
     * even when checkpop keeps it from being shown.
     */
    public static Dialog showAlertMessageJBC(Context context, IItemClick iItemClick, String providerName) {
        int width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 4);
        final Dialog dialog = getDialogDimen(context, R.layout.popup_jbc, width);
        LocalStorage.getInstance(context);

        CustomTextView tvTitle = dialog.findViewById(R.id.tvTitle);

        tvTitle.setText("Please enter " + providerName + " login details");
        CustomTextView tvOk  = dialog.findViewById(R.id.tvSingleOk);
        View tvCancel = dialog.findViewById(R.id.tvCancel);
        CustomEditText tvEmail = dialog.findViewById(R.id.tvEmail);
        CustomEditText tvPassword = dialog.findViewById(R.id.tvPassword);

        // An empty username or password shows a toast and leaves the dialog open; only when both
        // are filled is it dismissed and the text passed to onTileClick.
        tvOk.setOnClickListener(v -> {
            if (tvEmail.getText().toString().length() == 0) {
                Common.showToast(MainActivity.parent,"Please enter user name / email id");
                return;
            }
            else if (tvPassword.getText().toString().length() == 0) {
                Common.showToast(MainActivity.parent,"Please enter password");
                return;
            }
            else {
                dialog.dismiss();
                if (iItemClick != null) {
                    iItemClick.onTileClick(tvEmail.getText().toString(), tvPassword.getText().toString());
                }
            }
        });

        // Cancel resets both static flags so a later call can show the prompt again.
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            checkpop = false;
            jbcget = false;
        });

        dialog.setCancelable(false);
        if (!checkpop) {
            checkpop = true; // Need to be shown only once
            dialog.show();
        }

        return dialog;
    }

    /**
     * Receives the username and password typed into the login prompt.
     */
    public interface IItemClick {
        void onTileClick(String username, String password);
    }
}
