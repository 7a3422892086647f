/*
 * Builds and shows the app's modal popups: a plain AlertDialog message box, an order detail card
 * with a per-service spinner, one- or two-button alerts, an invoice summary and a five-choice mood
 * picker. Each static method creates its own Dialog and sizes its window as a fraction of
 * Common.SCREEN_WIDTH with a transparent background. It fills the dialog from the passed model,
 * wires buttons to dismiss first and then call any caller listener, and shows it. The shared state
 * is selServicePos, which the order dialog resets and its spinner updates. Theme colours come from
 * LocalStorage or the MyApplication user.
 */
package mycc.cic.jbcconnect.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;

import mycc.cic.jbcconnect.Adapters.SpinnerOrderAdapter;
import mycc.cic.jbcconnect.Models.Invoices;
import mycc.cic.jbcconnect.Models.MyOrder;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.PopupOrderInfoBinding;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class MessageDialog {
    private static final String TAG = "MessageDialog";
    /**
     * Index of the service shown in the order dialog. It is static, so every order dialog shares
     * it and it keeps its value between calls; showDynamicForm resets it before use for that
     * reason.
     */
    private static int selServicePos = 0;
    /**
     * Each true flag adds one button whose listener is empty, so a press only closes the dialog.
     * OK and YES both fill the positive slot, so with both true the YES button, set second,
     * replaces OK. With all flags false the dialog has no buttons and can only be cancelled.
     */
    public static void  DispMessage(Context context,String Title,String Message,
                                    boolean IsOK,boolean IsYES,boolean IsNo){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(Title);
        builder.setMessage(Message);
        if(IsOK)
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        if(IsYES)
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
        if(IsNo)
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });

        builder.show();
    }

    /**
     * Shows the detail popup for myOrder. cancelClick runs after the dialog closes when the Cancel
     * button is pressed; that button is shown only while the first service is pending.
     */
    public static void showDynamicForm(final Context context, final MyOrder myOrder, final View.OnClickListener cancelClick) {
        final Dialog dialog = new Dialog(context);
        final PopupOrderInfoBinding binding = DataBindingUtil.inflate(dialog.getLayoutInflater(),
                R.layout.popup_order_info, null, false);
        dialog.setCancelable(true);
        // The back key closes the dialog, but a touch outside it does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        layoutParams.copyFrom(window.getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // This fixed width replaces the MATCH_PARENT set above and is five sixths of the screen: a
        // width of 1080 gives 1080 - 180 = 900. The height wraps the content.
        layoutParams.width = Common.SCREEN_WIDTH - Common.SCREEN_WIDTH / 6;
        window.setAttributes(layoutParams);
        // With a transparent window background, only the layout's own background is drawn.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // When the soft keyboard opens, the window pans instead of resizing.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        LocalStorage localStorage = LocalStorage.getInstance(context);
        // The colour string stored under "theme" is parsed by Color.parseColor for every tinted
        // view below, so it must be in a form that method accepts, such as "#RRGGBB".
        String popupColor = localStorage.getString("theme", "");

        // SRC_ATOP tints the button backgrounds with the theme colour and keeps their shapes'
        // transparency.
        binding.tvOk.getBackground().setColorFilter(Color.parseColor(popupColor), PorterDuff.Mode.SRC_ATOP);
        binding.tvCancel.getBackground().setColorFilter(Color.parseColor(popupColor), PorterDuff.Mode.SRC_ATOP);
        binding.ivClose.setColorFilter(Color.parseColor(popupColor));

        binding.layoderdetails.setBackgroundColor(Color.parseColor(popupColor));
        binding.lbltransid.setTextColor(Color.parseColor(popupColor));
        binding.lblname.setTextColor(Color.parseColor(popupColor));
        binding.lblservices.setTextColor(Color.parseColor(popupColor));
        binding.lblacceptedby.setTextColor(Color.parseColor(popupColor));
        binding.lblstatus.setTextColor(Color.parseColor(popupColor));
        binding.lblorderedby.setTextColor(Color.parseColor(popupColor));
        binding.lblreqdate.setTextColor(Color.parseColor(popupColor));
        binding.lbltvservices.setTextColor(Color.parseColor(popupColor));
        binding.lbltvnotes.setTextColor(Color.parseColor(popupColor));

        // The transaction row shows orderid, while its visibility below depends on transactionId.
        binding.tvTransactionId.setText(String.valueOf(myOrder.orderid));
        binding.tvOrderedPerson.setText(myOrder.createdUserId);

        // TextUtils.isEmpty treats null and "" alike, so either hides the row with GONE.
        binding.laytransactionorder.setVisibility(!TextUtils.isEmpty(myOrder.transactionId) ? View.VISIBLE : View.GONE);
        binding.layorderedperson.setVisibility(!TextUtils.isEmpty(myOrder.createdUserId) ? View.VISIBLE : View.GONE);

        binding.tvName.setText(myOrder.name);

        // Every dialog starts on the first service, as its new spinner does. Runs only for a
        // non-empty service list. Otherwise status, date, image, notes, category and the spinner
        // keep their layout defaults.
        selServicePos = 0;
        if (myOrder.selectedServices != null && myOrder.selectedServices.size() > 0 && selServicePos < myOrder.selectedServices.size()) {
            // The accepted-by text is written only when the service is assigned and has a
            // non-empty user name. Otherwise the layout's default text stays.
            String acceptedUser = myOrder.selectedServices.get(selServicePos).isAssigned ? myOrder.selectedServices.get(selServicePos).userName : "";
            if (acceptedUser.length() > 0) {
                binding.tvAcceptedBy.setText(acceptedUser);
            }

            String status = "";

            // An assigned service that is in progress shows "In progress", and this wins over
            // isCompleted. An assigned, completed service shows "Completed". Every other case
            // shows "Pending": for example, assigned with inProgress false and isCompleted true
            // gives "Completed".
            if (myOrder.selectedServices.get(selServicePos).isAssigned) {
                if(myOrder.selectedServices.get(selServicePos).inProgress)
                    status ="In progress";
                else if(myOrder.selectedServices.get(selServicePos).isCompleted)
                    status ="Completed";
                else
                    status ="Pending";
            } else {
                status ="Pending";
            }


            binding.tvStatus.setText(status);
            // The date always comes from the first service, whatever is selected, and is
            // upper-cased.
            binding.tvOrderedDate.setText(myOrder.selectedServices.get(0).orderedDate.toUpperCase());


            // Cancel is visible only for a "Pending" status. Spinner changes later do not update
            // this.
            binding.tvCancel.setVisibility(status.equalsIgnoreCase("Pending") ? View.VISIBLE : View.GONE);

            // Rewrites the model's own imageUrl from http to https before Glide loads it. Only the
            // first service's address is changed here.
            if (myOrder.selectedServices.get(selServicePos).imageUrl != null)
                myOrder.selectedServices.get(selServicePos).imageUrl = myOrder.selectedServices.get(selServicePos).imageUrl.replace("http://", "https://");


            if (myOrder.notes != null && myOrder.notes.length() > 0) {
                binding.layordernotes.setVisibility(View.VISIBLE);
                binding.tvOrderNotes.setText(myOrder.notes);
            } else {
                binding.layordernotes.setVisibility(View.GONE);
            }

            // "N/A" stands in when the category name is null or empty.
            if (myOrder.categoryName != null && myOrder.categoryName.length() > 0) {
                binding.tvOrderServices.setText(myOrder.categoryName);
            } else {
                binding.tvOrderServices.setText("N/A");
            }

            // The app icon shows while the image loads and stays if loading fails.
            Glide.with(context).load(myOrder.selectedServices.get(selServicePos).imageUrl).placeholder(R.drawable.app_family_icon).error(R.drawable.app_family_icon).into(binding.ivOrder);

            // The adapter is built over the same service list, so spinner positions match list
            // indices.
            final SpinnerOrderAdapter adapter = new SpinnerOrderAdapter(context,
                    R.layout.item_spinner_new, R.id.txtspinOrders, myOrder.selectedServices);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            binding.spnService.setAdapter(adapter);
            binding.spnService.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                    adapterView.getItemAtPosition(pos).toString();
                    // Stores the choice in the shared field, then refreshes the accepted-by and
                    // status fields for that service. Unlike the first fill, the accepted-by text
                    // is cleared when the service has no user.
                    selServicePos = pos;
                    String acceptedUser = myOrder.selectedServices.get(selServicePos).isAssigned ? myOrder.selectedServices.get(selServicePos).userName : "";
                    if (acceptedUser.length() > 0) {
                        binding.tvAcceptedBy.setText(acceptedUser);
                    } else {
                        binding.tvAcceptedBy.setText("");
                    }


                    // The status starts as "Pending", so an assigned service that is neither in
                    // progress nor completed keeps it, as in the first fill.
                    String status = "Pending";
                    if (myOrder.selectedServices.get(selServicePos).isAssigned) {
                        if(myOrder.selectedServices.get(selServicePos).inProgress)
                            status ="In progress";
                        else if(myOrder.selectedServices.get(selServicePos).isCompleted)
                            status ="Completed";
                    } else {
                        status = "Pending";
                    }
                    binding.tvStatus.setText(status);
                    // The date again comes from index 0, so changing the selection never changes
                    // it.
                    binding.tvOrderedDate.setText(myOrder.selectedServices.get(0).orderedDate.toUpperCase());

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

        }
        // Cancel closes the dialog and calls cancelClick only when one was given. With null, the
        // press leaves the dialog open.
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cancelClick != null) {
                    dialog.dismiss();
                    cancelClick.onClick(view);
                }
            }
        });

        // OK and the close icon only dismiss the dialog; they call no listener.
        binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        binding.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Uses "Ok" and an empty cancel text, so the cancel button keeps its layout label. once is
     * passed as yesNo: true shows the two-button row, false the single button.
     */
    public static void showAlertMessage(Context context, String msg,
                                        View.OnClickListener onClickOk, View.OnClickListener onClickCancel,boolean once){
        showAlertMessage(context, msg, "Ok", "", onClickOk, onClickCancel,once);
    }

    /**
     * Single Ok button with no callbacks, so the press only closes the dialog.
     */
    public static void showCustomMessage(Context context, String msg){
        showAlertMessage(context, msg, "Ok", "", null, null,false);
    }


    /**
     * Shows popup_layout_new titled "Message". yesNo true shows the llbtn row with the okText and
     * cancel buttons; false shows only the single button, whose text comes from the layout. Both
     * OK buttons dismiss and then call okClick, and cancel dismisses and then calls cancelClick;
     * null listeners are skipped. A null context shows nothing. Any exception while building is
     * printed, and the dialog is not shown.
     */
    public static void showAlertMessage(Context context, final String message,final String okText,
                                        final String cancelText,final View.OnClickListener okClick,View.OnClickListener cancelClick,final boolean yesNo) {
        try {
            if (context != null) {
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_layout_new);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The window is two thirds of the screen wide: a width of 1080 gives 1080 - 360 =
                // 720.
                layoutParams.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 3);
                window.setAttributes(layoutParams);

                window.setBackgroundDrawableResource(android.R.color.transparent);


                CustomTextView tvTitle = dialog.findViewById(R.id.tvTitle);
                CustomTextView tvOk = dialog.findViewById(R.id.tvOk);
                tvOk.setText(okText);
                LinearLayout llbtn =  dialog.findViewById(R.id.llbtn);
                CustomTextView tvOnce = dialog.findViewById(R.id.tvSingleOk);
                CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);

                // An empty cancelText keeps the layout's label. cancelText must be non-null,
                // because length() is called on it.
                if(cancelText.length()>0)
                    tvCancel.setText(cancelText);

                CustomTextView tvMessage = dialog.findViewById(R.id.tvMessage);

                tvMessage.setText(message);
                tvTitle.setText("Message");

                // Exactly one of the two button areas is visible, chosen by yesNo.
                llbtn.setVisibility(yesNo ? View.VISIBLE:View.GONE);
                tvOnce.setVisibility(yesNo ? View.GONE: View.VISIBLE);

                tvOnce.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is dismissed before the callback runs, so the callback runs
                        // with this popup already closing.
                        dialog.dismiss();
                        if(okClick!=null){
                            okClick.onClick(v);
                        }
                    }
                });

                tvOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(okClick!=null){
                            okClick.onClick(v);
                        }
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(cancelClick!=null){
                            cancelClick.onClick(v);
                        }
                    }
                });

                dialog.show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Works the same way as the seven-argument showAlertMessage, but the title comes from the
     * caller instead of "Message".
     */
    public static void showAlertMessage2(Context context,final String title,
                                        final String message,final String okText,
                                        final String cancelText,final View.OnClickListener okClick,View.OnClickListener cancelClick,final boolean yesNo) {
        try {
            if (context != null) {
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_layout_new);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 3);
                window.setAttributes(layoutParams);

                window.setBackgroundDrawableResource(android.R.color.transparent);


                CustomTextView tvTitle = dialog.findViewById(R.id.tvTitle);
                CustomTextView tvOk = dialog.findViewById(R.id.tvOk);
                tvOk.setText(okText);
                LinearLayout llbtn =  dialog.findViewById(R.id.llbtn);
                CustomTextView tvOnce = dialog.findViewById(R.id.tvSingleOk);
                CustomTextView tvCancel = dialog.findViewById(R.id.tvCancel);

                if(cancelText.length()>0)
                    tvCancel.setText(cancelText);

                CustomTextView tvMessage = dialog.findViewById(R.id.tvMessage);

                tvMessage.setText(message);
                tvTitle.setText(title);

                llbtn.setVisibility(yesNo ? View.VISIBLE:View.GONE);
                tvOnce.setVisibility(yesNo ? View.GONE: View.VISIBLE);

                tvOnce.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(okClick!=null){
                            okClick.onClick(v);
                        }
                    }
                });

                tvOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(okClick!=null){
                            okClick.onClick(v);
                        }
                    }
                });

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                        if(cancelClick!=null){
                            cancelClick.onClick(v);
                        }
                    }
                });

                dialog.show();

            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Shows popup_invoice with one labelled line per invoice field, tinted with the user's
     * ThemeColor. OK and the close icon only dismiss it. A null context shows nothing, and
     * exceptions while building, such as an unparsable colour, are printed.
     */
    public static void showInvoice(Context context, Invoices model){

        try {
            if (context != null) {
                Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(false);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_invoice);
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

                Window window = dialog.getWindow();
                layoutParams.copyFrom(window.getAttributes());

                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // The window is five sixths of the screen wide, as in the order popup.
                layoutParams.width = Common.SCREEN_WIDTH - (Common.SCREEN_WIDTH / 6);
                window.setAttributes(layoutParams);

                window.setBackgroundDrawableResource(android.R.color.transparent);

                CustomTextView tvName = dialog.findViewById(R.id.tvName);
                CustomTextView tvDesc = dialog.findViewById(R.id.tvDesc);
                CustomTextView tvAmount = dialog.findViewById(R.id.tvAmount);
                CustomTextView tvPayable = dialog.findViewById(R.id.tvPayable);
                CustomTextView tvDate = dialog.findViewById(R.id.tvDate);
                CustomTextView tvInvoiceNo = dialog.findViewById(R.id.tvInvoiceNo);

                CustomTextView tvOk = dialog.findViewById(R.id.tvOk);
                ImageView ivClose = dialog.findViewById(R.id.ivClosein);

                // The colour is read from MyApplication's user each time, so that user and its
                // ThemeColor must be set to a parseable colour string.
                tvName.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvDesc.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvAmount.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvPayable.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvDate.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvInvoiceNo.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));
                tvName.setTextColor(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

                tvOk.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                ivClose.setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor));

                tvName.setText(context.getString(R.string.funder_name) + " " + model.funderName);
                tvDesc.setText(context.getString(R.string.order_description) + " " + model.clientOrderDescription);
                // The amount follows the localized label and a dollar sign.
                tvAmount.setText(context.getString(R.string.amount) + " $" + model.amount);
                // The leading space in " Yes" and " No" takes the place of the separator the other
                // lines add.
                String payable = model.isPayable ? " Yes" : " No";
                tvPayable.setText(context.getString(R.string.payable) + payable);
                // The raw date is formatted by Common.parseDate before display.
                tvDate.setText(context.getString(R.string.date) + " " + Common.parseDate(model.date));
                tvInvoiceNo.setText(context.getString(R.string.invoice_number) + " " + model.invoiceNumber);


                tvOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                dialog.show();

                // This listener is attached after show(), but clicks are handled later on the same
                // thread, so it still takes effect.
                ivClose.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Records the open time, then shows popup_mood three quarters of the screen wide (1080 gives
     * 810) with five emoji images loaded by Glide. Tapping one dismisses the dialog and passes
     * iMoodsClick the localized label, a point value and the image address. The points are happy
     * 1, bored 2, neutral 3, sad 4 and angry 5.
     */
    public static void showMoods(final Context context, final String appTextMsg, IMoodsClick iMoodsClick) {
        LocalStorage localStorage = LocalStorage.getInstance(context);
        // The time is saved before the dialog shows, so it marks when the picker opened, not when
        // a mood was picked.
        localStorage.putString("mood_initial", Common.getCurrentTime());

        final Dialog dialog = Common.getDialogDimen(context, R.layout.popup_mood, Common.SCREEN_WIDTH - Common.SCREEN_WIDTH / 4);
        dialog.setCancelable(true);


        ImageView tvHappy = dialog.findViewById(R.id.imghappy);

        // The same address is loaded here and passed to the callback, so the reported image
        // matches the one tapped.
        Glide.with(context).load("https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/happy.png").into(tvHappy);
        tvHappy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(iMoodsClick!=null){
                    iMoodsClick.onMoodClick(context.getString(R.string.happy), 1, "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/happy.png");
                }
            }
        });

        ImageView tvBored = dialog.findViewById(R.id.imgbored);
        Glide.with(context).load("https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/bored.png").into(tvBored);
        tvBored.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(iMoodsClick!=null){
                    iMoodsClick.onMoodClick(context.getString(R.string.bored), 2, "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/bored.png");
                }
            }
        });

        ImageView tvNeutral = dialog.findViewById(R.id.imgneutral);
        Glide.with(context).load("https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/neutral.png").into(tvNeutral);
        tvNeutral.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(iMoodsClick!=null){
                    iMoodsClick.onMoodClick(context.getString(R.string.neutral), 3, "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/neutral.png");
                }
            }
        });

        ImageView tvSad = dialog.findViewById(R.id.imgsad);
        Glide.with(context).load("https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/sad.png").into(tvSad);
        tvSad.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(iMoodsClick!=null){
                    iMoodsClick.onMoodClick(context.getString(R.string.sad), 4, "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/sad.png");
                }
            }
        });

        ImageView tvAngry = dialog.findViewById(R.id.imgangry);
        Glide.with(context).load("https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/angry.png").into(tvAngry);
        tvAngry.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                if(iMoodsClick!=null){
                    iMoodsClick.onMoodClick(context.getString(R.string.angry), 5, "https://res.cloudinary.com/example-cloud/image/upload/v1561110958/emojis/new/angry.png");
                }
            }
        });

        if (dialog != null)
            dialog.show();
    }

    /**
     * Callback for showMoods: questions gets the localized mood label, point its score from 1 to
     * 5, and emojiImage the image address that was shown.
     */
    public interface IMoodsClick{
        void onMoodClick(String questions, int point, String emojiImage);
    }
}
