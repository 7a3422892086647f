/*
 * Shows a site's clients as a tappable list and keeps the selection in static fields on Common, so
 * that it survives leaving and reopening this screen. On a first visit (empty
 * Common.itemsSelected), the shared lists are reset and customers are fetched through WSUtils.
 * successResponse parses the result into Common.list_clients and attaches Customlistadapter, which
 * reads its rows directly from that list. Each row tap adds or removes the client's name in
 * Common.modified and its id in Common.clientIds, then rebuilds the summary TextView in
 * layoutitems. OK stores that summary in Common.itemsSelected, Cancel clears the selection, and
 * both pop the back stack.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonElement;

import java.util.ArrayList;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.Models.Clients;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.databinding.FragmentClientListBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.MessageDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ClientsFragment extends BaseFragment implements IParserListener {

  FragmentClientListBinding binding;
  ProgressDialog dialogResident;
  /**
   * Summary label shared by the buttons and the adapter's createtext. It stays null until a
   * summary has been built.
   */
  public TextView txt;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_client_list, container, false);
    View v = binding.getRoot();
    // A saved summary means Common.list_clients was filled on an earlier visit, so the list is
    // rebuilt from it without a network call and the saved text is shown unchanged.
    if (Common.itemsSelected.length() > 0) {

      Customlistadapter customlistadapter = new Customlistadapter(activity, R.layout.item_clients);
      binding.listclients.setAdapter(customlistadapter);
      binding.layoutitems.removeAllViews();
      txt = new TextView(getContext());
      txt.setText(Common.itemsSelected);
      binding.layoutitems.addView(txt);

    } else {
      // The lists must be recreated before the request, because successResponse appends to
      // list_clients and getView reads clientIds.size().
      Common.list_clients = new ArrayList<>();
      Common.modified = new ArrayList<>();
      Common.clientIds = new ArrayList<>();
      getClientlist();
    }
    binding.btnCok.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().getSupportFragmentManager().popBackStack();
        // If no summary was ever built, for example because the request failed, OK leaves
        // Common.itemsSelected as it was.
        if (txt != null) {
          Common.itemsSelected = txt.getText().toString();
        }
      }
    });
    binding.btnCcancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The selection is reset only when a summary exists. The text "No clients selected" is
        // non-empty, so it also triggers the reset.
        if (txt != null && txt.getText().toString().length() > 0) {
          Common.modified = new ArrayList<>();
          if (Common.clientIds != null && Common.clientIds.size() > 0) {
            Common.clientIds.clear();
          }
          Common.itemsSelected = "";
        }
        getActivity().getSupportFragmentManager().popBackStack();

      }
    });
    return v;
  }

  /**
   * The dialog cannot be cancelled, so every response callback below must dismiss it.
   */
  private void getClientlist() {
    dialogResident = new ProgressDialog(getActivity());
    dialogResident.setMessage(getString(R.string.msg_pleasewait));
    dialogResident.setCancelable(false);
    dialogResident.show();
    Call<JsonElement> call = MyApplication.getWsClientListenerLocal()
        .getCustomers(MyApplication.getInstance().user.siteId);
    WSUtils wsUtils = new WSUtils();
    // Code 146 comes back as responseCode in the callbacks below, and successResponse only parses
    // responses that carry it.
    wsUtils.requestForJsonObject(getActivity(), 146, call, this);

  }

  @Override
  public void successResponse(int responseCode, Object responseData) {
    // Every callback dismisses the dialog first. Responses with any other code do nothing beyond
    // that.
    dialogResident.dismiss();
    if (responseCode == 146) {
      try {
        JSONObject jsonObject = new JSONObject(responseData.toString());
        if (jsonObject.has(getString(R.string.key_residents))) {
          JSONArray rootArry = jsonObject.getJSONArray(getString(R.string.key_residents));

          if (rootArry.length() > 0) {
            // A missing field makes getString throw JSONException, which shows the login message.
            // Clients parsed before the failing entry stay in Common.list_clients.
            for (int i = 0; i < rootArry.length(); i++) {
              JSONObject obj = rootArry.getJSONObject(i);

              String firstName = obj.getString("firstName");
              String lastName = obj.getString("lastName");
              String id = obj.getString("id");
              // For example, firstName "A" and lastName "B" become the name "A B", unselected,
              // with the server id.
              Clients clients = new Clients(firstName + " " + lastName, false, id);
              Common.list_clients.add(clients);
            }
            if (Common.list_clients.size() > 0) {
              Customlistadapter customlistadapter =
                  new Customlistadapter(activity, R.layout.item_clients);
              binding.listclients.setAdapter(customlistadapter);
            } else {
              MessageDialog.showCustomMessage(activity, "No clients available");
            }
          } else {
            Common.ShowErrorText(activity, getString(R.string.toast_no_customers),
                binding.layoutitems);
          }
        } else {
          Common.ShowErrorText(activity, getString(R.string.str_reqlogin), binding.layoutitems);
        }
      } catch (JSONException e) {
        Common.ShowErrorText(activity, getString(R.string.str_reqlogin), binding.layoutitems);
      }
    }
  }

  @Override
  public void unSuccessResponse(int responseCode, Object responseData) {
    dialogResident.dismiss();
    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
  }

  @Override
  public void errorResponse(int responseCode, String errorMessage) {
    dialogResident.dismiss();
    MessageDialog.showCustomMessage(activity, getString(R.string.str_reqlogin));
  }

  @Override
  public void noInternetConnection(int responseCode) {
    dialogResident.dismiss();
    MessageDialog.showCustomMessage(activity, getString(R.string.toast_no_connection));
  }

  public class Customlistadapter extends ArrayAdapter<Clients> {
    private Context mContext;
    LayoutInflater inflater;
    LinearLayout layoutadd;

    /**
     * The resource is handed to super, but getView inflates item_clients itself. layoutadd comes
     * from binding, so the adapter must be created after binding is inflated.
     */
    public Customlistadapter(Context context, int resource) {
      super(context, resource);

      this.mContext = context;
      this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      layoutadd = binding.layoutitems;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      // A new row is inflated on every call and convertView is ignored. The holder therefore only
      // groups the views, and the checked state is restored from the item.
      View rowView = inflater.inflate(R.layout.item_clients, null);
      Myviewholder holder = new Myviewholder();
      holder.txtlatest = rowView.findViewById(R.id.txtlabel);
      holder.chk = rowView.findViewById(R.id.chckmain);
      holder.layclick = rowView.findViewById(R.id.layclick);
      holder.txtclientId = rowView.findViewById(R.id.txtclientId);

      // Get the data item.
      final Clients item = getItem(position);
      holder.txtlatest.setText(item.name);
      holder.txtclientId.setText(item.Id);
      // While nothing is selected, binding any row resets the summary to "No clients selected".
      if (Common.clientIds.size() == 0) {
        createtext("[]");
      }
      // Check state and background are restored only while some client is selected. Otherwise the
      // row keeps its layout defaults.
      if (Common.clientIds.size() > 0) {
        holder.chk.setChecked(item.getEnabled());
        holder.layclick.setBackgroundResource(item.getAddbg());
      }
      // Toggles the client's selection and refreshes the summary text
      holder.layclick.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          CheckBox chk1 = (CheckBox) view.findViewById(R.id.chckmain);
          TextView name = (TextView) view.findViewById(R.id.txtlabel);
          TextView txtIds = (TextView) view.findViewById(R.id.txtclientId);

          LinearLayout layclick = (LinearLayout) view.findViewById(R.id.layclick);
          // Tapping an unchecked row selects it. The contains check on the id keeps the same
          // client from being added to both lists twice.
          if (!chk1.isChecked()) {
            if (!Common.clientIds.contains(txtIds.getText().toString())) {
              Common.modified.add(name.getText().toString());
              Common.clientIds.add(item.Id);
              layclick.setBackgroundResource(R.color.colorselect);
              chk1.setChecked(true);
              item.setEnabled(true);
              item.setAddbg(R.color.colorselect);
              createtext(Common.modified.toString());
            }
          } else if (Common.clientIds.contains(txtIds.getText().toString())) {
            Common.modified.remove(name.getText().toString());
            Common.clientIds.remove(item.Id);
            layclick.setBackgroundResource(android.R.color.white);
            chk1.setChecked(false);
            item.setEnabled(false);
            item.setAddbg(android.R.color.white);
            createtext(Common.modified.toString());
          }
        }
      });
      return rowView;
    }

    public class Myviewholder {
      TextView txtlatest;
      CheckBox chk;
      LinearLayout layclick;
      TextView txtclientId;
    }

    @Override
    public Clients getItem(int position) {
      // Items come from Common.list_clients rather than ArrayAdapter's own storage, so getCount
      // must report that same list.
      return Common.list_clients.get(position);
    }


    @Override
    public int getCount() {
      return Common.list_clients.size();
    }

    /**
     * Replaces the summary and also reassigns the fragment's txt, which is what OK later saves.
     */
    private void createtext(String str) {
      layoutadd.removeAllViews();
      txt = new TextView(getContext());
      // Common.modified holding "A B" and "C D" prints as "[A B, C D]", and stripping the brackets
      // gives "A B, C D". An empty list prints as "[]".
      if (str.contentEquals("[]")) {
        txt.setText("No clients selected");
      } else {
        txt.setText(str.replace("[", "").replace("]", ""));
      }
      layoutadd.addView(txt);
    }
  }
}
