/*
 * Lets a user whose id is already loaded in MyApplication set a new password after ticking a terms
 * checkbox, then completes sign-in. onCreate wires the screen. Two text watchers enable the save
 * button when both fields are non-empty and equal, and unticking the checkbox disables it. The
 * click handler re-checks everything and then calls CallResetPassword. Every request goes through
 * WSUtils with an int request code, and the replies come back to successResponse or the three
 * failure callbacks, which switch on that code. A successful reset may chain one more lookup (136
 * or 137) before RunActivity saves session state and opens MainActivity on a cleared task.
 */
package mycc.cic.jbcconnect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonElement;

import mycc.cic.jbcconnect.AuthWebApi.IParserListener;
import mycc.cic.jbcconnect.AuthWebApi.WSUtils;
import mycc.cic.jbcconnect.databinding.ActivityPasswordresetBinding;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Acts as its own checkbox listener and as the IParserListener passed to every WSUtils request.
 * All server replies for this screen therefore land in the callback methods below, told apart only
 * by the int request code.
 */
public class PasswordresetActivity extends Activity implements CompoundButton.OnCheckedChangeListener, IParserListener{

    /**
     * Generated view binding for activity_passwordreset. It is assigned in onCreate before any
     * listener is registered, and every listener and callback reads views through it.
     */
    private ActivityPasswordresetBinding binding;
    /**
     * Previous password sent as the second argument of the reset request. onCreate fills it from
     * the launching intent, and it is set to the empty string when that extra is absent.
     */
    String oldPassword="";

    /**
     * Key/value store obtained from LocalStorage.getInstance. It is read for the theme colour in
     * onCreate and written by RunActivity and the lookup handlers with session, family and staff
     * group values.
     */
    private LocalStorage localStorage;
    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Builds the screen, reads the old password from the intent and registers every listener.
     * Nothing is sent to the server until the save button's click handler passes all its checks.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before any content view is set, which is why it precedes
        // the DataBindingUtil call; Android throws if a feature is requested after content has
        // been added. FEATURE_NO_TITLE drops the title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_FULLSCREEN hides the status bar. Passing the same value as both flag and mask sets
        // just that bit and leaves the other window flags as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Inflates the layout, makes it the content view and returns the binding, whose fields are
        // the views with ids, such as password, repassword and savepassword.
        binding= DataBindingUtil.setContentView(this,R.layout.activity_passwordreset);
        // The store is fetched once here and kept in the field, because later callbacks write to
        // it after replies arrive.
        localStorage =LocalStorage.getInstance(this);
        // Only a stored non-empty value is applied, so with no saved theme the toolbar keeps the
        // layout's own colour. The string goes to Color.parseColor, which accepts forms such as
        // "#3F51B5" and throws IllegalArgumentException on text it cannot read.
        if(localStorage.getString("theme", "")!=null && localStorage.getString("theme", "").length()>0) {
            binding.toolb.setBackgroundColor(Color.parseColor(localStorage.getString("theme", "")));
        }
        // The button and checkbox labels use typefaces held on the MyApplication instance rather
        // than fonts set in the layout.
        binding.savepassword.setTypeface(MyApplication.getInstance().lightTypeface);
        binding.chktermsconditions.setTypeface(MyApplication.getInstance().romanTypeface);


        // The extra's key is a string resource, so the sender must use the same
        // R.string.bnd_oldpassword text as the key for the value to be found.
        Intent intent=getIntent();
        // When the extra is missing, oldPassword is set to empty and the reset request later goes
        // out with an empty old password.
        if (intent.hasExtra(getString(R.string.bnd_oldpassword))) {
            oldPassword=intent.getExtras().getString(getString(R.string.bnd_oldpassword));
        }
        else{
            oldPassword="";
        }

        // The layout holds two panels. This screen always shows layresetpwd and hides
        // layChangepassword, so only the reset form and the terms are visible.
        binding.layresetpwd.setVisibility(View.VISIBLE);
        binding.layChangepassword.setVisibility(View.GONE);


        // The terms view is looked up with findViewById instead of through the binding; the
        // generic return type lets it be assigned straight to CustomTextView.
        CustomTextView text_view=findViewById(R.id.text_view);

        // The terms are one HTML string built by concatenating literals. The <br/> tags make the
        // visible line breaks, while the \n characters are treated as whitespace by the HTML
        // parser and only keep the source readable.
        String text = "<h3>TERMS AND CONDITIONS</h3><br/>\n"
                + "<p>The following terms and conditions govern the services by Acme Wellbeing Group Inc (\"Acme Wellbeing\") through the Interface (\"Terms and Conditions\").<br/>\n"
                + "<br/>\n" + "<br/>\n"
                + "On registering to use the Interface, Users agree and acknowledge that they have read and reviewed these terms and conditions and that they are deemed to have accepted, and will be bound by the Terms and Conditions as amended and varied by Acme Wellbeing from time to time.<br/>\n"
                + "<br/>\n" + "<br/>\n"
                + "1. INTERPRETING THESE TERMS<br/><br/>\n"
                + "1.1 TERMS AND CONDITIONS<br/><br/>\n"
                + "1.1.1 The terms and conditions contained in these Terms and Conditions set out what Users must do and what Users must not do when using the Service. They also set out Acme Wellbeing’s obligations to Users. If Users breach any of these conditions, Acme Wellbeing may decide not to allow Users to use the Interface, claim damages against Users, or otherwise exercise any remedy open to them at law.<br/><br/>\n"
                + "1.1.2 Capitalised terms used throughout these Terms and Conditions have the meaning given to them in Clause 1.2. Where a term appears with capital letters, bolded, and in parentheses, it is taken to be a further definition.<br/><br/>\n"
                + "1.1.3 Acme Wellbeing may amend the Terms and Conditions from time to time by posting new terms and conditions on the Interface. Acme Wellbeing will include, with any update of these Terms and Conditions, the date on which amended terms come into effect.<br/><br/>\n"
                + "1.1.4 Use of the Service following any amendments to the Terms and Conditions will constitute acceptance of the new terms and conditions contained in the updated Terms and Conditions. Users should review these Terms and Conditions from time to time for any amendments.<br/><br/>\n"
                + "1.1.5 Please note that these Terms and Conditions are to be read in conjunction with, and not to the exclusion of, any other applicable terms and conditions, which govern Acme Wellbeing’s relationship with Users. This includes:<br/><br/>\n"
                + "1.1.5.1 Any terms and conditions contained elsewhere on the Acme Wellbeing website or app;<br/><br/>\n"
                + "1.1.5.2 Any terms and conditions in agreements by which Users make use of Acme Wellbeing’s services;<br/><br/>\n"
                + "1.1.5.3 Any terms and conditions implied or required by law, unless lawfully negatived by these Terms and Conditions.<br/><br/>\n"
                + "1.1.6 By these Terms and Conditions, Acme Wellbeing obtains a number of releases from liability, entitlements to indemnities and provisions for costs from Users. By agreeing to these terms and conditions, Users agree and acknowledge that these terms are of commercial necessity for Acme Wellbeing and protect legitimate commercial interests. Specifically:<br/><br/>\n"
                + "1.1.6.1 The role of Acme Wellbeing is to provide a communication interface. Acme Wellbeing will seek to approve and maintain a positive environment on the interface, but is not and cannot be made liable for:<br/><br/>\n"
                + "1.1.6.1.1 the material posted by Users;<br/><br/>\n"
                + "1.1.6.1.2 the accuracy or veracity of information posted through the Interface;<br/><br/>\n"
                + "1.1.6.2 At all times, Acme Wellbeing is placed in significant reliance on the compliance of Users as to the terms of the Interface, and has no"
                + "capacity to regulate its liability other than through the amendment of posts and the provision of releases and indemnities.<br/><br/>\n"
                + "1.1.6.3 Online services are subject to:<br/><br/>\n"
                + "1.1.6.3.1 denial of internet service or faults or bugs in online processing, whether caused by innate programming issues, bandwidth, internet service provider issues or third party software or hardware malfunction;<br/><br/>\n"
                + "1.1.6.3.2 wilful or deliberate denial of service attacks, impacts by malicious software or targeted privacy breaches;<br/><br/>\n"
                + "1.1.6.3.3 unlicensed use through third party methods such as password sharing or account sharing;<br/><br/>\n"
                + "that, whilst Acme Wellbeing makes every reasonable effort to secure against, it is beyond Acme Wellbeing’s capacity to ultimately wholly control.<br/><br/>\n"
                + "For these reasons, the Terms and Conditions set out herein, including any indemnity, release from liability or provision for costs, are matters of commercial necessity to protect Acme Wellbeing in providing its services.<br/><br/>\n"
                + "1.2 DEFINITIONS AND INTERPRETATION<br/><br/>\n"
                + "1.2.1 \"Account\" means a unique identifier registered with the Interface recording details of a User.<br/><br/>\n"
                + "1.2.2 \"Australian Consumer Law\" means Schedule 2 of the Competition and Consumer Act 2010 (Cth) and any other relevant provisions contained in that Act.<br/><br/>\n"
                + "1.2.3 \"Interface\" means the website located at www.acme-wellbeing.example and associated client app software, collectively known as  \"My AW App\".<br/><br/>\n"
                + "1.2.4 \"L&L\" means Learning & Lifestyle Facility.<br/><br/>\n"
                + "1.2.5 \"Group\" means a number of Users with a shared designation or reference in the Interface, all of whom receive the same Updates through the Interface.<br/><br/>\n"
                + "1.2.6 \"Post\" means each iteration of uploaded content by a User through the Interface.<br/><br/>\n"
                + "1.2.7 \"Privacy Statement\" means that statement contained in the Interface’s privacy section.<br/><br/>\n"
                + "1.2.8 \"Terms and Conditions\" means these terms and conditions which Users are deemed to have agreed to when registering for the Interface.<br/><br/>\n"
                + "1.2.9 \"Update\" means any information uploaded or disseminated through the Interface by Acme Wellbeing or any of its staff members, authorised contractors or representatives,<br/><br/>\n"
                + "1.2.10 \"User\" means a person registered with an Account on the Interface.<br/><br/>\n"
                + "2. THE INTERFACE<br/><br/>\n"
                + "2.1 REGISTERING FOR USE<br/><br/>\n"
                + "2.1.1 In order to use the Interface, Users must register an Account with Acme Wellbeing.<br/><br/>\n"
                + "2.1.2 Registration is made by Acme Wellbeing using the information provided by the user.<br/><br/>\n"
                + "2.1.3 Registration does not oblige Users to post, or entitle them to any particular information.<br/><br/>\n"
                + "2.1.4 Valid registration including unique user names and passwords are a precondition to using the Service.<br/><br/>\n"
                + "2.1.5 Users must use true and accurate information when registering or using the Interface.<br/><br/>\n"
                + "2.1.6 If User details change while the User has an active Account, Users must provide Acme Wellbeing with updated details.<br/><br/>\n"
                + "2.1.7 Users release Acme Wellbeing, and hold Acme Wellbeing harmless, from any liability for any loss or damage, howsoever caused and howsoever arising, which may occur because of false, erroneous or inaccurate information provided when registering an Account.<br/><br/>\n"
                + "2.1.8 Users are responsible for the security of their user name and password. Acme Wellbeing accepts no liability and Users release Acme Wellbeing from any and all liability arising out of or in relation to any unauthorised access to Acme Wellbeing’s servers, services, passwords or stored information arising from intrusion into the Interface by third party software or malicious code.<br/><br/>\n"
                + "2.1.9 Acme Wellbeing may act on the assumption that a validly registered user name and password is authorised by the User who registered the Account. Unauthorised access and use of a User’s details will, under no circumstances, reduce that User’s liability in connection with using the Interface.<br/><br/>\n"
                + "2.2 USE OF THE INTERFACE<br/><br/>\n"
                + "2.2.1 If a User posts any Post on the Interface which is in contravention of, or may contravene, any law, industry code of practice, term of these Terms and Condition, policy guideline or regulation, Acme Wellbeing reserves the right to remove that information from the Interface at its sole and absolute discretion.<br/><br/>\n"
                + "2.2.2 When using the Interface, a User must not re-sell access to the Interface to another person or otherwise \"re-sell\" or \"share\" Accounts on the Interface. Users must not disclose or share Interface passwords to or with any third parties.<br/><br/>\n"
                + "2.2.3 A User may not take any action that might interfere with the operation of the Interface. This includes taking any action which imposes an unreasonable or disproportionately large burden on the Interface infrastructure.<br/><br/>\n"
                + "2.2.4 Users must be able to form legally binding contracts to use the Interface. This means a User must not use the Interface if they are:<br/><br/>\n"
                + "2.2.4.1 under 18 years of age;<br/><br/>\n"
                + "2.2.4.2 an undischarged bankrupt; or<br/><br/>\n"
                + "2.2.4.3 under any type of insolvency administration, where they are a company.<br/><br/>\n"
                + "2.2.5 Users must not:<br/><br/>\n"
                + "2.2.5.1 use the Interface in breach of any applicable laws or regulations;<br/><br/>\n"
                + "2.2.5.2 use the Interface (or material obtained from the Interface):<br/><br/>\n"
                + "2.2.5.2.1 to transmit (or authorise the transmission of) \"junk mail,\"\"chain letters,\" unsolicited emails, instant messaging, \"spimming,\" or \"spamming\";<br/><br/>\n"
                + "2.2.5.2.2 to impersonate any person or entity;<br/><br/>\n"
                + "2.2.5.2.3 to solicit money, passwords or personal information from any person;<br/><br/>\n"
                + "2.2.5.2.4 to harm, abuse, harass, stalk, threaten or otherwise offend others;<br/><br/>\n"
                + "2.2.5.2.5 for any unlawful purpose;<br/><br/>\n"
                + "2.2.5.2.6 to upload, post, transmit or otherwise make available (or attempt to upload, post, transmit or otherwise make available) any material that:<br/><br/>\n"
                + "2.2.5.2.6.1 is not the User’s original work, or which in any way violates or infringes (or could reasonably be expected to violate or infringe) the intellectual property or other rights of another person;<br/><br/>\n"
                + "2.2.5.2.6.2 contains, promotes, or provides information about unlawful activities or conduct;<br/><br/>\n"
                + "2.2.5.2.6.3 is, or could reasonably be expected to be, defamatory, obscene, offensive, threatening, abusive, pornographic, vulgar, profane, indecent or otherwise unlawful, including material that racially or religiously vilifies, incites violence or hatred, or is likely to offend, insult or humiliate others based on race, religion, ethnicity, gender, age, sexual orientation or any physical or mental disability;<br/><br/>\n"
                + "2.2.5.2.6.4 exploits another person in any manner;<br/><br/>\n"
                + "2.2.5.2.6.5 contains nudity, excessive violence, or sexual acts or references;<br/><br/>\n"
                + "2.2.5.2.6.6 includes an image or personal information of another person or persons unless the User has their consent;<br/><br/>\n"
                + "2.2.5.2.6.7 poses or creates a privacy or security risk to any person;<br/><br/>\n"
                + "2.2.5.2.6.8 Users know or suspect (or ought reasonably to have known or suspected) to be false, misleading or deceptive;<br/><br/>\n"
                + "2.2.5.2.6.9 contains large amounts of untargeted, unwanted or repetitive content;<br/><br/>\n"
                + "2.2.5.2.6.10 contains restricted or password only access pages, or hidden content;<br/><br/>\n"
                + "2.2.5.2.6.11 contains viruses, or other computer codes, files or programs designed to interrupt, limit or destroy the<br/><br/>\n"
                + "functionality of other computer software or hardware;<br/><br/>\n"
                + "2.2.5.2.6.12 advertises, promotes or solicits any goods or websites or commercial activities (except where expressly permitted or authorised by us); or<br/><br/>\n"
                + "2.2.5.2.6.13 contains financial, legal, medical or other professional advice;<br/><br/>\n"
                + "2.2.5.3 interfere with, disrupt, or create an undue burden on the Interface;<br/><br/>\n"
                + "2.2.5.4 use any robot, spider, or other device or process to retrieve, index, or in any way reproduce, modify or circumvent the navigational structure, security or presentation of the Interface;<br/><br/>\n"
                + "2.2.5.5 use the Interface with the assistance of any automated scripting tool or software;<br/><br/>\n"
                + "2.2.5.6 frame or mirror any part of the Interface without Acme Wellbeing’s prior written authorisation;<br/><br/>\n"
                + "2.2.5.7 use code or other devices containing any reference to the Interface to direct other persons to any other web page;<br/><br/>\n"
                + "2.2.5.8 except to the extent permitted by law, modify, adapt, sublicense, translate, sell, reverse engineer, decipher, decompile or otherwise disassemble any portion of the Interface or cause any other person to do so; or<br/><br/>\n"
                + "2.2.5.9 delete any attributions or legal or proprietary notices on the Interface.<br/><br/>\n"
                + "2.2.6 Users must not use any device, software or instruction to interfere or attempt to interfere with the proper working of the Interface.<br/><br/>\n"
                + "2.2.7 Without limiting any other remedies available to it, Acme Wellbeing may suspend or terminate the Account of any User, if it reasonably suspects that User has breached any of the above conditions or engaged in fraudulent activity in connection with the Interface.<br/><br/>\n"
                + "2.2.8 Users must not do or allow to be done anything involving the Interface which:<br/><br/>\n"
                + "2.2.8.1 may be contrary to any applicable law or industry code of practice, or<br/><br/>\n"
                + "2.2.8.2 is prohibited by the Terms and Conditions.<br/><br/>\n"
                + "2.3 SUSPENSION AND CLOSURE OF ACCOUNT<br/><br/>\n"
                + "2.3.1 Users must notify Acme Wellbeing immediately if they suspect any unauthorised use of their Account or of any other security breach.<br/><br/>\n"
                + "2.3.2 On receiving such a notification, Acme Wellbeing may suspend a User’s Account immediately, and sustain such a suspension until such time as Acme Wellbeing, acting reasonably, considers that any security breach has been rectified.<br/><br/>\n"
                + "2.3.3 Users may request that their Account be closed by notice provided to Acme Wellbeing.<br/><br/>\n"
                + "2.3.4 User Accounts will not close by request until that request is processed by Acme Wellbeing, acting reasonably.<br/><br/>\n"
                + "2.4 CODE OF INTERFACE CONDUCT<br/><br/>\n"
                + "2.4.1 In addition to the above terms of service and remedies, Acme Wellbeing reserves the right to determine standards of good conduct for the use of the Interface. In the event that Acme Wellbeing reasonably believes that a User fails to meet these standards of good conduct, it may, in its sole discretion, immediately suspend a User from use of the Interface.<br/><br/>\n"
                + "2.4.2 Standards of good conduct will include, but are not limited to:<br/><br/>\n"
                + "2.4.2.1 Courteous discourse;<br/><br/>\n"
                + "2.4.2.2 The avoidance of abuse, harassment or vilification;<br/><br/>\n"
                + "2.4.2.3 The avoidance of collateral purposes; and<br/><br/>\n"
                + "2.4.2.4 The avoidance of political commentary.<br/><br/>\n"
                + "3. THE COMMUNICATION PROCESS<br/><br/>\n"
                + "3.1 POSTING<br/><br/>\n"
                + "3.1.1 Users may, at any time, Post on the Interface.<br/><br/>\n"
                + "3.1.2 Posts made on the Interface by Users will be visible only to Acme Wellbeing.<br/><br/>\n"
                + "3.1.3 Posts made on the Interface may include, but are not limited to:<br/><br/>\n"
                + "3.1.3.1 Requests for information from Acme Wellbeing;<br/><br/>\n"
                + "3.1.3.2 Information to Acme Wellbeing about:<br/><br/>\n"
                + "3.1.3.2.1 Acme Wellbeing clients; or<br/><br/>\n"
                + "3.1.3.2.2 Ongoing activities at Acme Wellbeing facilities;<br/><br/>\n"
                + "3.1.3.3 Requests or suggestions for updated services or arrangements with Acme Wellbeing.<br/><br/>\n"
                + "3.1.4 Users warrant that they hold all Intellectual Property in any Post that they make, and that the Posts do not infringe the Intellectual Property right of any other person, however:<br/><br/>\n"
                + "3.1.4.1 On making a Post, the material included in that Post becomes the property and Intellectual Property of Acme Wellbeing, and to the extent that any assignment of any such material is necessary by operation of law, a User’s agreement to these Terms and Conditions should hereby be authorised to effect such an assignment; and<br/><br/>\n"
                + "3.1.4.2 In the event that a User makes a Post which suggests, recommends or outlines a new service, arrangement or enterprise by which Acme Wellbeing may or might provide any services, the User by agreeing to these terms and conditions fully and freely assigns any Intellectual Property in the concept of that service, arrangement or enterprise to Acme Wellbeing, irrevocably and absolutely; provided always that<br/><br/>\n"
                + "3.1.4.3 Acme Wellbeing’s use of material included in a Post or Posts on the Interface will be subject to these Terms and Conditions including its privacy policy.<br/><br/>\n"
                + "3.1.5 All Posts are subject to administrative approval by Acme Wellbeing, and may be removed by Acme Wellbeing at any time. The fact that Posts are subject to administrative approval does not render Acme Wellbeing responsible for the content of any Post, or convey to Acme Wellbeing any obligation to check Posts for error or quality.<br/><br/>\n"
                + "3.1.6 Users must not use Acme Wellbeing Posts to promote any other business or website.<br/><br/>\n"
                + "3.1.7 The content of, or any opinion expressed in, any Post does not represent the views of Acme Wellbeing in respect of the content of that Post. The fact that a post has not been removed by Acme Wellbeing is not an endorsement of its content.<br/><br/>\n"
                + "3.1.8 By using the Interface, all Users agree and acknowledge that Acme Wellbeing accepts no responsibility for the accuracy of any Post or other information posted by a User to the Interface, and all Users release and forever hold harmless Acme Wellbeing from any liability in respect of the inaccuracy of any Post, or the information contained therein, howsoever arising or howsoever caused.<br/><br/>\n"
                + "3.1.9 Acme Wellbeing may vary the categories and information available on the Interface from time to time at its sole discretion.<br/><br/>\n"
                + "3.2 UPDATING<br/><br/>\n"
                + "3.2.1 Acme Wellbeing may, from time to time, provide Updates via the Interface. Updates may take the form of:<br/><br/>\n"
                + "3.2.1.1 Newsletter or information releases;<br/><br/>\n"
                + "3.2.1.2 Service specific posts including updates as to a particular service, function, event or region; or<br/><br/>\n"
                + "3.2.1.3 Direct communications with Users in response to enquiries;<br/><br/>\n"
                + "3.2.2 Updates given via the Service are general information only. No content of any Update should be taken to include or provide:<br/><br/>\n"
                + "3.2.2.1 An offer capable of acceptance to form a contract; or<br/><br/>\n"
                + "3.2.2.2 Legal, financial, health or professional advice.<br/><br/>\n"
                + "3.2.3 Where Acme Wellbeing provides an Update which contains any scheduling or timetabling for a planned event, nothing in that Update consists of an enforceable obligation to hold or arrange that event at a scheduled time, and Acme Wellbeing is not liable for any loss, cost, damage, liability or expenses incurred by any person as a result of any event scheduled or timetabled via an Update not occurring as set out in that Update.<br/><br/>\n"
                + "3.2.4 Acme Wellbeing has sole discretion to determine whether or not an update will be provided to:<br/><br/>\n"
                + "3.2.4.1 All Users;<br/><br/>\n"
                + "3.2.4.2 A select group of Users; or<br/><br/>\n"
                + "3.2.4.3 An individual User;<br/><br/>\n"
                + "provided always that no Update is permitted to breach the provisions in Clause 5 of these Terms and Conditions.<br/><br/>\n"
                + "3.3 GROUPS<br/><br/>\n"
                + "3.3.1 Acme Wellbeing may, at the request of a User, create a Family Profile.<br/><br/>\n"
                + "3.3.2 A Family Profile will link User Accounts into a group of related accounts.<br/><br/>\n"
                + "3.3.23.3.3 A User may invite another person to register an Account on the interface. If an Account is opened as a result of an invitation, that Account will automatically link with the User who opened that account in a Family Profile, unless the new User otherwise selects when issuing the invitation.<br/><br/>\n"
                + "3.3.33.3.4 Users who do not wish to create Family Profile by issuing a new invitation may opt out of this arrangement on the Interface at the time of issuing the invitation.<br/><br/>\n"
                + "3.3.43.3.5 Participation in a group of related Accounts through a Family Profile does not entitle any User to obtain access to the posts of any other User, whether or not they are in a Family Profile or other group.<br/><br/>\n"
                + "3.3.53.3.6 At no time will Users be able to communicate directly with each other via the Interface.<br/><br/>\n"
                + "3.3.63.3.7 Groups of related accounts may receive shared updates from Acme Wellbeing, as set out in Clause 3.2.4.2 of these Terms and Conditions.<br/><br/>\n"
                + "4. LIABILITY, RELEASE AND INDEMNITY<br/><br/>\n"
                + "4.1 NATURE OF INTERFACE<br/><br/>\n"
                + "4.1.1 Acme Wellbeing provides the Interface to Users for the purpose of those Users sharing and obtaining general information from an online platform. It is agreed and acknowledged as part of these Terms and Conditions that the role of Acme Wellbeing is in the provision of the Interface only, save and except as to where it provides an Update.<br/><br/>\n"
                + "4.1.2 Nothing in any use of the Interface, or in these Terms and Conditions, is or should be construed to render Acme Wellbeing party to any contract through the Interface or to hold a contractual liability to any User in respect of any information provided through the Interface, save and except for those obligations which arise under these Terms and Conditions.<br/><br/>\n"
                + "4.1.3 Acme Wellbeing provides the Interface without any express or implied warranty or condition concerning the capacity or availability of the Interface at any given time.<br/><br/>\n"
                + "4.1.4 Acme Wellbeing does not guarantee continuous, uninterrupted or secure access to the Interface. Operation of the Interface may be restricted by factors outside of Acme Wellbeing’s control or during maintenance.<br/><br/>\n"
                + "4.1.5 Users acknowledge that the internet can be an unstable and, sometimes, insecure environment. At times the Interface may not be available and Posts may not be processed or accepted.<br/><br/>\n"
                + "4.1.6 Acme Wellbeing does not and cannot guarantee that it will notice or be able to prevent any illegal or inappropriate use of the Interface.<br/><br/>\n"
                + "4.1.7 Acme Wellbeing does not and cannot guarantee the preservation of any record, particularly after the provision of the Interface to a User has been suspended, cancelled or terminated.<br/><br/>\n"
                + "4.1.8 Acme Wellbeing does not warrant to the accuracy of any information contained within the Interface, save and except as otherwise provided for in these Terms and Conditions.<br/><br/>\n"
                + "4.1.9 To the full extent permitted by law, Acme Wellbeing disclaims any relationship of reliance on any information contained on the Interface, and Users in entering into these Terms and Conditions agree and acknowledge that:<br/><br/>\n"
                + "4.1.9.1 They cannot and will not rely on any information provided on the Interface; and<br/><br/>\n"
                + "4.1.9.2 Any and all information on the Interface is of a general character.<br/><br/>\n"
                + "4.1.10 Acme Wellbeing is not responsible for damage or injury to persons arising out of the Interface due to technical difficulties, including loss of Interface function;. In particular, Acme Wellbeing is not responsible for any information not received by any User as a result of the Interface not functioning due to technical difficulties.<br/><br/>\n"
                + "4.1.11 Acme Wellbeing may delete information at their sole discretion and without notice to any person.<br/><br/>\n"
                + "4.2 LIMITATION OF LIABILITY<br/><br/>\n"
                + "4.2.1 Acme Wellbeing will not be liable for:<br/><br/>\n"
                + "4.2.1.1 any lost profits or any special, incidental or consequential damages (however arising, including negligence) arising out of or in connection with the contents of a Post on the Interface; or<br/><br/>\n"
                + "4.2.1.2 personal injury, illness or death to any person, including any third party arising out of any User or any other person arising out of the use by a User of the Interface, save and except where any such injury, illness or death arises directly out of the negligent or wilful act or omission of Acme Wellbeing in relation to an Update.<br/><br/>\n"
                + "4.2.2 Acme Wellbeing does not sell products, or enter into contracts for services via the Interface.<br/><br/>\n"
                + "4.2.3 To the extent permitted by law, all express or implied conditions or warranties in connection with the Interface (save for such consumer guarantees and other statutory guarantees or warranties that cannot be excluded) are excluded.<br/><br/>\n"
                + "4.2.4 Acme Wellbeing accepts no responsibility or liability for, and Users hereby release and forever hold harmless Acme Wellbeing from, any liability, cost, loss, damage or expense arising in relation to the use of the Interface, unless explicitly preserved under these Terms and Conditions.<br/><br/>\n"
                + "4.3 INDEMNITIES<br/><br/>\n"
                + "4.3.1 To the full extent permitted by law, each User waives, releases, discharges and relinquishes any and all claims that they now have or may have against Acme Wellbeing, its affiliates, subsidiaries, parents, shareholders, directors, officers, employees, agents and representatives which are connected with, arise out of, relate to or are incidental to the use of the Interface, save and except as such liability arises through the negligence or wilful act or omission of Acme Wellbeing.<br/><br/>\n"
                + "4.3.2 To avoid any doubt, the mere provision of information through an Update which is inaccurate will not constitute negligence for the purposes of Clause 4.3.1 above. Nothing in these Terms and Conditions should be taken as to a warranty of accuracy, or to establish a duty of care in relation to accuracy of information that passes to Acme Wellbeing.<br/><br/>\n"
                + "4.3.3 To the full extent permitted by law, Users agree to indemnify Acme Wellbeing, its affiliates, subsidiaries, parents, shareholders, directors, officers, employees, agents and representatives (the Indemnified Parties) for any and all claims, loss, damage, tax, liability and/or expense that may be incurred by the Indemnified Parties arising out of or in connection with: 4.3.3.1 the use of the Interface by that User;<br/><br/>\n"
                + "4.3.3.2 the content of any information in any Post or Update or otherwise contained or disseminated on the Interface;<br/><br/>\n"
                + "4.3.3.3 any legal costs, fees and expenses of defending Acme Wellbeing against any claim by or proceeding against any or all of the parties to any transaction and/or by any other person which arises as a result of a wilful or negligent act or omission by that User on a full indemnity basis;<br/><br/>\n"
                + "4.3.3.4 the infringement by a User, or other user of the Interface using their user name and password, of any intellectual property or other right of any person or entity. including any consequential loss, harm or damage to any person, including third parties<br/><br/>\n"
                + "4.3.4 Users further agree to indemnify and hold Acme Wellbeing, and the Indemnified Parties harmless from any claim or demand, including legal fees on a full indemnity basis), made by any third party due to or arising out of a breach of these Terms and Conditions by that User.<br/><br/>\n"
                + "5. DATA AND PRIVACY<br/><br/>\n"
                + "5.1 PRIVACY AND INFORMATION<br/><br/>\n"
                + "5.1.1 Acme Wellbeing’s Privacy Statement is listed on the Interface at https://www.acme-wellbeing.example/privacy-policy. . Acme Wellbeing will take all reasonable steps to abide by this policy and all Users of the Interface agree to abide by the policy when using the Interface.<br/><br/>\n"
                + "5.1.2 \"personal information\" includes any information Users provide Acme Wellbeing at any time, including when registering as a User to use an Interface.<br/><br/>\n"
                + "5.1.3 Acme Wellbeing may deal with User personal information if it is reasonably necessary, such as where User personal information may create any liability for Acme Wellbeing, or where compelled to provide it by law.<br/><br/>\n"
                + "5.1.4 Users must ensure that any personal information they provide to Acme Wellbeing<br/><br/>\n"
                + "5.1.4.1 is true, accurate and complete;<br/><br/>\n"
                + "5.1.4.2 is not false or misleading;<br/><br/>\n"
                + "5.1.4.3 does not infringe any other person's rights (for example intellectual property rights) or privacy;<br/><br/>\n"
                + "5.1.4.4 is not contrary to any applicable law or industry code of practice;<br/><br/>\n"
                + "5.1.4.5 is not defamatory, threatening or harassing;<br/><br/>\n"
                + "5.1.4.6 is not obscene or pornographic; and<br/><br/>\n"
                + "5.1.4.7 does not contain any viruses, Trojan horses, worms, time bombs, cancelbots or other computer programming instructions that may damage, detrimentally interfere with, surreptitiously intercept or expropriate any system, data or personal information.<br/><br/>\n"
                + "6. Acme Wellbeing RIGHTS<br/><br/>\n"
                + "6.1 SUSPENSION FROM USE OF INTERFACE<br/><br/>\n"
                + "6.1.1 Acme Wellbeing reserves the right to, in its sole discretion, suspend or terminate Users’ membership or access to all or any part of the Interface, including if Acme Wellbeing believes a User is abusing the Interface in any way, has breached these Terms and Conditions or is no longer an active member.<br/><br/>\n"
                + "6.1.2 Where a User is suspended or terminated due to a breach of these Terms and Conditions, they may be permanently suspended from the Interface, including all associated secondary and re-registered membership accounts at Acme Wellbeing’s discretion.<br/><br/>\n"
                + "6.1.3 If Acme Wellbeing suspends a User’s access to the Interface, that User may not register again.<br/><br/>\n"
                + "6.2 WITHDRAWAL OR AMENDMENT OF POSTS<br/><br/>\n"
                + "6.2.1 Acme Wellbeing may withdraw or amend a Post or Update on the Interface at any time if:<br/><br/>\n"
                + "6.2.1.1 An error in the Interface is detected;<br/><br/>\n"
                + "6.2.1.2 An misdescription in a Post or Update is detected;<br/><br/>\n"
                + "6.2.1.3 A Post or Update has erroneously been made twice; or<br/><br/>\n"
                + "6.2.1.4 In its discretion, Acme Wellbeing otherwise determines that a Post should be withdrawn or amended, including but not limited to, where a User violates these terms and conditions, or the Post otherwise represents potential damage to the reputation of Acme Wellbeing, any user, or a risk to public health and safety.<br/><br/>\n"
                + "6.2.2 The right of Acme Wellbeing under Clause 6.2.1 shall at no time be construed as an obligation to withdraw or amend any Post on the Interface in the event of an error. Acme Wellbeing is not responsible and does not warrant that it reviews the accuracy of posted content. Users using the Interface agree and acknowledge that they are wholly and solely responsible for the content of each Post.<br/><br/>\n"
                + "6.2.3 If there are errors in processing and/or Interface downtime or any other errors or delays caused to the Interface as a result of technological difficulties associated with Acme Wellbeing servers, data hosting centre, Internet Service Provider or any other reason, Acme Wellbeing may do all or any of the following:<br/><br/>\n"
                + "6.2.3.1 Repost any Post or Update which is lost, damaged or compromised due to that technological difficulty; or<br/><br/>\n"
                + "6.2.3.2 Remove any Post or Update which is lost, damaged or compromised due to that technological difficulty.<br/><br/>\n"
                + "6.3 INTELLECTUAL PROPERTY<br/><br/>\n"
                + "6.3.1 Except where expressly provided otherwise in these Terms and Conditions Users do not have any right, title or interest in or to any proprietary rights relating to the Interface.<br/><br/>\n"
                + "6.3.2 The Interface contains material that is protected by copyright, trade mark and other laws.<br/><br/>\n"
                + "6.3.3 Except where expressly provided otherwise in these Terms and Conditions, Users may reproduce and display the material on the Interface for their own personal, non-commercial use only.<br/><br/>\n"
                + "6.3.4 Except for the temporary copy held in a User’s computer's cache, the material may not otherwise be used, stored, reproduced, published, altered or transmitted in any form or by any means in whole or part without the prior written approval of Acme Wellbeing.<br/><br/>\n"
                + "6.3.5 Nothing displayed on the Interface should be construed as granting any right of use in relation to any logo, masthead or trade mark displayed on the Interface without the express written consent of the relevant owner.<br/><br/>\n"
                + "6.4 THIRD PARTY WEBSITES, ADVERTISING AND ACTIVITIES<br/><br/>\n"
                + "6.4.2 If Users contact a third party using functionality provided on the Interface, including via e-mail, Acme Wellbeing does not accept any responsibility for any communications or transactions between Users and the relevant third party.<br/><br/>\n"
                + "6.4.3 From time to time, Acme Wellbeing may promote, advertise, or sponsor functions, events, offers, competitions or other activities that may be conducted offline and may be conducted by third parties. Users participate in any such activities entirely at their own risk. Acme Wellbeing does not accept any responsibility in connection with Users’ participation in activities conducted by any third party. These communications and/or activities may be subject to separate terms and conditions.<br/><br/>\n"
                + "6.4.4 Acme Wellbeing may feature or display links and pointers to websites operated by third parties on the Interface. Such websites do not form part of the Interface and are not under Acme Wellbeing’s control. Acme Wellbeing does not accept any responsibility in connection with any such websites. If a User follows a link to any such websites, Users leave the Interface entirely at their own risk.<br/><br/>\n"
                + "7. GOVERNING LAW<br/><br/>\n"
                + "7.1 These Terms and Conditions and any and all use of the Interface is governed by and will be construed according to the laws of Queensland and is subject to the jurisdiction of the courts of Queensland.<br/><br/>\n"
                + "7.2 To avoid any doubt, registering for and utilising the Interface represents unequivocal election and acknowledgement of submission to the jurisdiction of the courts in Queensland, regardless of the location from which the Interface is accessed.<br/><br/>\n"
                + "8. SEVERABILITY<br/><br/>\n"
                + "If any provision of these Terms and Conditions is deemed invalid by a court of competent jurisdiction, the invalidity of such provision shall not affect the validity of the remaining provisions of the Terms and Conditions, which shall remain in full force and effect.<br/><br/>\n"
                + "9. NO WAIVER<br/><br/>\n"
                + "No waiver of any term of these Terms and Conditions shall be deemed a further or continuing waiver of such term or any other term. Any failure to assert any right under these Terms and Conditions shall not constitute a waiver of such a right.</p>";

        // Html.fromHtml turns the markup into styled text: <h3> becomes a larger bold heading and
        // <p> adds paragraph spacing. Edits to the terms must stay within the tags this parser
        // handles, or they show as plain text or are dropped.
        text_view.setText(Html.fromHtml(text));

        // The activity itself receives checkbox changes in onCheckedChanged, which disables the
        // save button as soon as the terms are unticked.
        binding.chktermsconditions.setOnCheckedChangeListener(this);

        // The checks run in a fixed order and stop at the first failure: terms, then empty
        // password, then empty re-entry, then equality. The checkbox test is needed here because
        // the text watchers below enable the button without looking at the checkbox. Example: box
        // ticked, password "abc" and re-entry "abd" gives the mismatch toast; "abc" twice starts
        // the request.
        binding.savepassword.setOnClickListener(view -> {

            if(!binding.chktermsconditions.isChecked())
            {
                // Only a toast is shown; the form stays visible and nothing is sent.
                Toast.makeText(PasswordresetActivity.this, "Please accept the terms & conditions", Toast.LENGTH_SHORT).show();

            }
            else if(binding.password.getText().toString().trim().length()==0) {
                // Emptiness is tested after trim, so a password of only spaces counts as missing
                // and is never sent.
                Toast.makeText(PasswordresetActivity.this,"Please enter password", Toast.LENGTH_SHORT).show();
            }
            else if(binding.repassword.getText().toString().trim().length()==0) {
                // The same trimmed test for the re-entry field; it is reached only once the first
                // field has passed.
                Toast.makeText(PasswordresetActivity.this,"Please re-enter password", Toast.LENGTH_SHORT).show();
            }
            else if(binding.password.getText().toString().equals(binding.repassword.getText().toString()))
            {
                // The equality test above uses the untrimmed text, so "abc " and "abc" do not
                // match there. The form is hidden and the spinner shown before the request, and
                // every later callback path either restores the form or leaves the screen.
                showProgress(true);
                // Starts the asynchronous reset. Its reply arrives in successResponse under code
                // 162, or in one of the failure callbacks.
                CallResetPassword();
            }
            else
            {
                // Reached only when both fields are non-blank but differ. LENGTH_LONG keeps this
                // message up longer than the other toasts in the handler.
                Toast toast = Toast.makeText(PasswordresetActivity.this, R.string.toast_password_exception2, Toast.LENGTH_LONG);
                toast.show();
            }
        });
        // Watches the first field. Together with the watcher on repassword, it recomputes the save
        // button state on every change in either field, so the field edited last decides the
        // state.
        binding.password.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Both fields are read fresh instead of using s, because the state depends on the
                // pair. If either is empty, the button is tinted with primaryMediumColor and
                // disabled. No trim is applied here, so spaces count as content.
                if(TextUtils.isEmpty(binding.password.getText().toString()) || TextUtils.isEmpty(binding.repassword.getText().toString())){

                    // The disabled look is a colour filter on the button's background drawable, so
                    // the look and setEnabled are changed together in every branch.
                    binding.savepassword.getBackground().setColorFilter(getResources().getColor(R.color.primaryMediumColor), PorterDuff.Mode.SRC_ATOP);
                    binding.savepassword.setEnabled(false);
                }
                else {
                    // contentEquals compares the characters exactly and is case-sensitive.
                    // Example: "Pass1" and "pass1" differ and keep the button disabled, while
                    // "Pass1" in both fields enables it.
                    if (binding.password.getText().toString().contentEquals(binding.repassword.getText().toString())) {
                        // The enabled tint is the user's ThemeColor string parsed by
                        // Color.parseColor. SRC_ATOP paints that colour only where the background
                        // drawable is drawn, so its shape and corners are kept.
                        binding.savepassword.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                        binding.savepassword.setEnabled(true);
                    } else {
                        // Non-empty but unequal fields get the same disabled tint and state as the
                        // empty case.
                        binding.savepassword.getBackground().setColorFilter(getResources().getColor(R.color.primaryMediumColor), PorterDuff.Mode.SRC_ATOP);
                        binding.savepassword.setEnabled(false);
                    }

                }
            }

        });


        // Mirrors the watcher on password, so editing the re-entry field updates the button in the
        // same way. The two bodies must be changed together if the rule ever changes.
        binding.repassword.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {}

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The operands are in the opposite order to the first watcher, but for any pair of
                // values the outcome is the same.
                if(TextUtils.isEmpty(binding.repassword.getText().toString()) || TextUtils.isEmpty(binding.password.getText().toString())){
                    binding.savepassword.getBackground().setColorFilter(getResources().getColor(R.color.primaryMediumColor), PorterDuff.Mode.SRC_ATOP);
                    binding.savepassword.setEnabled(false);
                }
                else{
                    // Equality is symmetric, so comparing repassword to password gives the same
                    // answer as the first watcher's test.
                    if (binding.repassword.getText().toString().contentEquals(binding.password.getText().toString())) {
                        binding.savepassword.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                        binding.savepassword.setEnabled(true);
                    } else {
                        binding.savepassword.getBackground().setColorFilter(getResources().getColor(R.color.primaryMediumColor), PorterDuff.Mode.SRC_ATOP);
                        binding.savepassword.setEnabled(false);
                    }
                }
            }
        });
    }

    /**
     * Builds a getDynamicTiles call for the given status and sends it under code 134.
     * successResponse stores that reply as the user's SessionData and then follows the same user
     * type branching as after a reset.
     */
    private void CallDynamicTiles(String dynamicstatus) {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getDynamicTiles(dynamicstatus);
        WSUtils utils = new WSUtils();
        // The activity is passed as the first argument and also as the listener that receives the
        // reply callbacks.
        utils.requestForJsonObject(this, 134, call, this);
    }

    /**
     * Sends the reset for the current user id with oldPassword and the trimmed new password.
     * Leading and trailing spaces typed into the field are dropped from what is sent, matching the
     * trimmed emptiness checks in the click handler.
     */
    private void CallResetPassword() {
        // user.id is read from the MyApplication instance, so a user object must already be loaded
        // there when the save button is pressed, or this line throws.
        String strusercode = MyApplication.getInstance().user.id;
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().resetPassword(strusercode, oldPassword, binding.password.getText().toString().trim());
        WSUtils utils = new WSUtils();
        // Code 162 identifies this reply in successResponse, which looks for "success" in the
        // reply text.
        utils.requestForJsonObject(this, 162, call, this);
    }

    /**
     * Fetches details for the current user id under code 136. The handler expects a residentname
     * object and stores its fields as family_ values before continuing.
     */
    private void getResidentDetails() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getResidentDetails(MyApplication.getInstance().user.id);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(this, 136, call, this);
    }

    /**
     * Fetches the user's groups under code 137. Every branch of the 137 handler, including a parse
     * failure, ends in RunActivity, so a successful reply to this lookup always completes sign-in.
     */
    private void getUsergroupDetails() {
        Call<JsonElement> call = MyApplication.getWsClientListenerLocal().getUserGroupDetails(MyApplication.getInstance().user.id);
        WSUtils utils = new WSUtils();
        utils.requestForJsonObject(this, 137, call, this);
    }

    /**
     * Final step of every completing path: records the sign-in, saves the session and switches to
     * MainActivity. It runs only after the reset and any required lookup have replied, so the
     * values it saves reflect those replies.
     */
    private void RunActivity() {
        // An analytics event and a user-action call with fixed labels, both through Common
        // helpers, are made before any state is saved.
        Common.AnalyticsLog("Login", "Signin", "FreshUser");
        Common.CallUserActions("NewUserLogin", "SignIn",this, this);
        // Brings the form back, matching the other exits from the busy state, before the screen is
        // replaced.
        showProgress(false);
        // Runs before startActivity. Because HelpScreenusercondition uses commit, the preference
        // write has finished by the time the next screen is started.
        HelpScreenusercondition();

        // SessionData is whatever the user object holds at this point. On the 134/135 path it was
        // just set from the reply; on the reset path it keeps its earlier value. is_loggedin true
        // is written alongside it.
        localStorage.putString("SessionData", MyApplication.getInstance().user.SessionData);
        localStorage.putBoolean("is_loggedin", true);
        // CLEAR_TASK together with NEW_TASK empties the current task before MainActivity starts,
        // so Back from the main screen cannot return to this form or to screens opened before it.
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // Ends this activity at once instead of leaving it to be removed by the task clear.
        finish();
    }
    /**
     * Sets the Onetime key in the Firsttime preferences file to the empty string. commit writes
     * synchronously on the calling thread and returns a success flag that is ignored here; apply
     * would write in the background instead.
     */
    private void HelpScreenusercondition() {
        SharedPreferences pref = getSharedPreferences("Firsttime", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("Onetime", "");
        editor.commit();
    }

    /**
     * Swaps the form and the spinner: show true hides loginForm and shows loginProgress, and false
     * does the reverse. It is called before each request and from every failure path, so several
     * calls in a row are normal.
     */
    public void showProgress(final boolean show) {
        // On Honeycomb MR2 we have the ViewPropertyAnimator APIs, which allow
        // for very easy animations. If available, use these APIs to fade-in
        // the progress spinner.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            // config_shortAnimTime is the platform's short animation length in milliseconds, and
            // it is used for both fades.
            int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);

            // Visibility is set at once and set again in onAnimationEnd, so the view ends in the
            // state that matches show whichever way the fade goes.
            binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
            binding.loginForm.animate().setDuration(shortAnimTime).alpha(
                    show ? 0 : 1).setListener(new AnimatorListenerAdapter() {
                // setListener replaces any earlier listener on the view's animator, so only the
                // latest show value is applied when an animation ends.
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });

            // The spinner fades to alpha 1 when shown and to 0 when hidden, the inverse of the
            // form.
            binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            binding.loginProgress.animate().setDuration(shortAnimTime).alpha(
                    show ? 1 : 0).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            // The ViewPropertyAnimator APIs are not available, so simply show
            // and hide the relevant UI components.
            binding.loginProgress.setVisibility(show ? View.VISIBLE : View.GONE);
            // Without the animator APIs, both views switch visibility at once with no fade.
            binding.loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Single entry point for successful replies, with the request code picking the handler. After
     * a reset the flow is 162, then optionally 136 or 137, then RunActivity. Codes 134 and 135
     * share one branch that first saves the reply as SessionData.
     */
    @Override
    public void successResponse(int requestCode, Object responseObject) {
        switch (requestCode) {
            case 134:
            case 135:
                // The raw reply text is kept as SessionData, and RunActivity later writes this
                // same string to localStorage.
                MyApplication.getInstance().user.SessionData = responseObject.toString();
                // Users of type 6, 10 or 35 need the resident lookup (136) before continuing,
                // types 2 and 7 need the group lookup (137), and any other type goes straight to
                // RunActivity. Example: userType 10 calls getResidentDetails, whose reply comes
                // back here under 136.
                if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                    //My Family
                    getResidentDetails();
                } else if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                    //call usergroup details
                    getUsergroupDetails();
                } else {
                    RunActivity();
                }
                break;
            case 136:
                JSONObject jsonObject = null;
                try {
                    // The reply text is parsed as a JSON object; anything else throws
                    // JSONException and lands in the catch, which shows str_reqlogin.
                    jsonObject = new JSONObject(responseObject.toString());
                    // A reply without a residentname key shows str_reqlogin and keeps the user on
                    // this screen with the form restored.
                    if (jsonObject.has("residentname")) {
                        JSONObject jsonObject1 = jsonObject.getJSONObject("residentname");
                        // Example reply: {"residentname":{"id":"12","name":"A","siteid":"3"}}
                        // stores those three values under the family_ keys and proceeds. getString
                        // throws if id, name or siteid is missing, which also ends in the catch;
                        // only imgURL is optional.
                        if (jsonObject1.length() > 0) {
                            localStorage.putString("family_id", jsonObject1.getString("id"));
                            localStorage.putString("family_name", jsonObject1.getString("name"));
                            localStorage.putString("family_siteid", jsonObject1.getString("siteid"));
                            if (jsonObject1.has("imgURL"))
                                localStorage.putString("family_profilepic", jsonObject1.getString("imgURL"));
                            RunActivity();
                        } else {
                            // An empty "residentname" object shows a toast and restores the form.
                            // RunActivity is not called, so the user stays on this screen.
                            showProgress(false);
                            Common.showToast(PasswordresetActivity.this, getString(R.string.str_no_resident));
                        }
                    } else {
                        showProgress(false);
                        Common.showToast(PasswordresetActivity.this, getString(R.string.str_reqlogin));
                    }
                } catch (JSONException e) {
                    // Parse or missing-key errors print the trace and restore the form with
                    // str_reqlogin. Family values stored before the failing key stay saved.
                    e.printStackTrace();
                    showProgress(false);
                    Common.showToast(PasswordresetActivity.this, getString(R.string.str_reqlogin));
                }
                break;
            case 137:
                JSONArray jsonArray = null;
                try {
                    // Expects a JSON array of objects, each with a woInfo string.
                    jsonArray = new JSONArray(responseObject.toString());
                    // An empty array skips the loop and still reaches RunActivity; staff_usergroup
                    // is then not written.
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each entry's woInfo is appended to listUsergroup on the
                            // MyApplication instance, in array order.
                            String strUsergroup = jsonArray.getJSONObject(i).getString("woInfo");
                            MyApplication.getInstance().listUsergroup.add(strUsergroup);
                        }
                        // The list is stored under staff_usergroup as its toString text, and only
                        // when it holds entries.
                        if (MyApplication.getInstance().listUsergroup.size() > 0) {
                            localStorage.putString("staff_usergroup", MyApplication.getInstance().listUsergroup.toString());
                        }
                        RunActivity();
                    } else {
                        RunActivity();
                    }
                } catch (JSONException e) {
                    // A malformed array or entry still leads to RunActivity. woInfo values added
                    // before the failure stay in listUsergroup, but staff_usergroup is not
                    // written.
                    e.printStackTrace();
                    RunActivity();
                }
                break;
            case 162:
                // The reset counts as successful when the lowercased reply contains "success"
                // anywhere in its text, so "Success" and "SUCCESS" both pass. It then takes the
                // same user type branching as codes 134/135, but the reply is not saved as
                // SessionData.
                if (responseObject.toString().toLowerCase().contains("success")) {
                    if (MyApplication.getInstance().user.userType == 6 || MyApplication.getInstance().user.userType == 10 || MyApplication.getInstance().user.userType == 35) {
                        //My Family
                        getResidentDetails();
                    } else if (MyApplication.getInstance().user.userType == 2 || MyApplication.getInstance().user.userType == 7) {
                        //call usergroup details
                        getUsergroupDetails();
                    } else {
                        RunActivity();
                    }
                }else{
                    // Any other reply shows str_reqlogin and sends the user to LoginActivity.
                    // finish removes this screen so Back does not return to it, and the form is
                    // not restored because the screen is closing.
                    Common.showToast(this, getString(R.string.str_reqlogin));
                    startActivity(new Intent(this, LoginActivity.class));
                    this.finish();
                }
                break;
        }
    }

    /**
     * The server replied, but not with success. The form is restored so the user can retry, and
     * the reply's text is shown as the toast message.
     */
    @Override
    public void unSuccessResponse(int requestCode, Object jsonString) {
        showProgress(false);
        Common.showToast(PasswordresetActivity.this, jsonString.toString());
    }

    /**
     * The request failed with an error message. Recovery is the same as above, with that message
     * shown.
     */
    @Override
    public void errorResponse(int requestCode, String errorMessage) {
        showProgress(false);
        Common.showToast(PasswordresetActivity.this, errorMessage);
    }

    /**
     * No connection: the form is restored and toast_no_connection is shown. These three failure
     * callbacks treat every request code alike, so a lookup failing after a successful reset also
     * leaves the user on this screen.
     */
    @Override
    public void noInternetConnection(int requestCode) {
        showProgress(false);
        Common.showToast(PasswordresetActivity.this, getString(R.string.toast_no_connection));
    }

    /**
     * Called when the terms checkbox changes; b is the new checked state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Unticking always tints and disables the button, whatever the fields hold.
        if(!b){
            binding.savepassword.getBackground().setColorFilter(getResources().getColor(R.color.primaryMediumColor), PorterDuff.Mode.SRC_ATOP);
            binding.savepassword.setEnabled(false);
        }
        else
        {
            // Ticking enables the button only when both fields are non-empty and equal, for
            // example "abc" and "abc". Otherwise nothing changes here, and the button keeps its
            // current state.
            if((binding.password.getText().toString().length()>0 && binding.repassword.getText().toString().length()>0) && binding.password.getText().toString().contentEquals(binding.repassword.getText().toString()) && binding.repassword.getText().toString().contentEquals(binding.password.getText().toString())){
                binding.savepassword.getBackground().setColorFilter(Color.parseColor(MyApplication.getInstance().user.ThemeColor), PorterDuff.Mode.SRC_ATOP);
                binding.savepassword.setEnabled(true);
            }
        }
    }

}
