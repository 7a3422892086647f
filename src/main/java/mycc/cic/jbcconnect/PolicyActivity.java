/*
 * Displays a fixed, hard-coded terms and conditions agreement on a full-screen view with a toolbar
 * and a close icon. onCreate inflates the layout, hides the web view in favour of the scroll view,
 * and wires the close icon straight away. It then posts one runnable that runs about two seconds
 * later on the main thread. That runnable hides the progress bar, installs the toolbar as the
 * action bar with a blank title, renders the HTML agreement into the text view and sets the
 * heading. The class keeps no fields, so onCreate, the runnable and the click listener share views
 * only through captured local variables.
 */
package mycc.cic.jbcconnect;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import mycc.cic.jbcconnect.utils.views.CustomTextView;

/**
 * Activity that holds no state of its own and returns nothing to its caller. The agreement wording
 * lives entirely in the string literal inside onCreate, so changing any clause means editing this
 * class and shipping a new build. No code here loads the text from the network, a resource file or
 * the web view. The screen also never records that the user opened, read or accepted the terms; it
 * only shows them until the user closes it.
 */
public class PolicyActivity extends AppCompatActivity {
    /**
     * Called by the system whenever it creates this activity, including when it recreates it, so
     * every creation starts the two-second wait again from zero. The immediate work is only layout
     * selection and the close listener; everything the user reads arrives in the delayed runnable.
     * Because of that split, the close icon works during the wait. The toolbar, heading and
     * agreement text stay in their layout state until the delay ends, then change once and never
     * again.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to run before anything else: AppCompatActivity prepares its delegate here, which
        // setContentView and setSupportActionBar both rely on, and the framework throws if an
        // onCreate override never reaches the base implementation. The saved state bundle is
        // handed on unchanged and read nowhere else in this class, so this code carries no
        // progress through the delay or the text across recreation.
        super.onCreate(savedInstanceState);
        // Inflates the layout that all later lookups search, so it must come before every
        // findViewById call; before it, each lookup would return null. Every id used in this
        // method, including the toolbar id read inside the runnable, has to exist in this layout.
        // A missing id gives null, and the first call on that reference throws a
        // NullPointerException, either here in onCreate or two seconds later inside the runnable,
        // well after the screen has opened.
        setContentView(R.layout.fragment_file);

        // Receives the agreement text. This view, the heading and the progress bar are locals
        // rather than fields, which works because the lambda below captures them. Java only lets a
        // lambda capture locals that are effectively final, so assigning any of the three a second
        // time would stop the class compiling. The posted runnable keeps these references
        // reachable until it has run.
        CustomTextView txtconditions = findViewById(R.id.txtconditions);
        // Heading view; its caption is assigned only inside the delayed runnable, so for the first
        // two seconds it shows whatever text the layout gives it. Unlike the agreement, its
        // caption is set as plain text with no markup.
        CustomTextView txt_view_title = findViewById(R.id.txt_view_title);
        // Progress indicator for the wait. This method never makes it visible; it keeps whatever
        // visibility the layout declares until the runnable hides it. The layout must therefore
        // start it visible for the user to see any progress during the two seconds.
        ProgressBar progrssbar = findViewById(R.id.progressBar);
        // The layout offers two ways to show a document: this web view and a scrolling text
        // branch. This screen always takes the text branch, so the web view is looked up only to
        // be hidden and is never given a URL or any content here.
        WebView webterms = findViewById(R.id.webterms);
        // GONE rather than INVISIBLE: a gone view takes no space during layout, so the web view
        // leaves no empty block and its room goes to the other views. INVISIBLE would keep its
        // measured size and leave a blank area wherever the layout places it.
        webterms.setVisibility(View.GONE);
        // Scrolling branch of the layout, used instead of the web view. The agreement runs to many
        // numbered clauses, far more than one screen can show at once.
        ScrollView scrollterms = findViewById(R.id.scrterms);
        // Setting the visibility in code means the result no longer depends on what the XML
        // declares for either view. Once this line runs, the scroll view is shown and the web view
        // is gone, whatever the layout file says.
        scrollterms.setVisibility(View.VISIBLE);
         // Show the terms text once the progress delay has passed
         new Handler().postDelayed(() -> {
             // Runs on the main thread, so touching views here is allowed: the no-argument Handler
             // binds to the Looper of the thread that created it, and onCreate runs on the main
             // thread. The delay is 2000 milliseconds measured with uptime, so time the device
             // spends in deep sleep does not count toward it. The bar stays for that fixed time
             // however quickly the text could be built, because parsing the long markup below also
             // happens here, at the end of the wait. GONE also frees the bar's space for the
             // content.
             progrssbar.setVisibility(View.GONE);
             // Looked up here rather than with the other views, so this reference exists only
             // inside the runnable. The layout has been inflated since onCreate, so the lookup
             // still finds the toolbar two seconds later.
             Toolbar toolbar = findViewById(R.id.toolbarpdf);
             // Installs the layout's toolbar as this activity's action bar. AppCompat throws an
             // IllegalStateException from this call if the window already has a decor action bar,
             // so the activity's theme must not supply one. Because this call happens only after
             // the delay, there is no support action bar to configure during the first two
             // seconds.
             setSupportActionBar(toolbar);
             // getSupportActionBar() returns the bar installed on the previous line, so the two
             // calls must stay in this order. Called earlier, it would not return this toolbar,
             // and if it returned null the setTitle call would throw. The empty title stops the
             // toolbar from showing the activity label, because the visible heading comes from the
             // title view set at the end of the runnable.
             getSupportActionBar().setTitle("");
             // Reveals the toolbar only after it is installed and its title blanked, so the user
             // never sees it with the default label. It appears in the same pass as the agreement
             // text and the heading.
             toolbar.setVisibility(View.VISIBLE);

             // Html.fromHtml turns the markup into a styled span before it is set, using legacy
             // parsing since no flags are passed. Line breaks in the output come only from the br
             // tags. The \n at the end of each Java literal is plain whitespace that the HTML
             // parser collapses, so adding or removing those has no visible effect. For example, a
             // clause ending in <br/><br/> is followed by one empty line, while the single <br/>
             // that opens the text gives an empty first line. Escaped quotes become ordinary quote
             // characters, and the curly apostrophes pass through unchanged.
             txtconditions.setText(Html.fromHtml("<br/>\n" +
                     "<p>The following terms and conditions govern the services by Northwind Holdings Limited (\"Northwind\") through the Interface (\"Terms and Conditions\").<br/>\n" +
                     "<br/>\n" +
                     "<br/>\n" +
                     "On registering to use the Interface, Users agree and acknowledge that they have read and reviewed these terms and conditions and that they are deemed to have accepted, and will be bound by the Terms and Conditions as amended and varied by Northwind from time to time.<br/>\n" +
                     "<br/>\n" +
                     "<br/>\n" +
                     "1. INTERPRETING THESE TERMS<br/><br/>\n" +
                     "1.1 TERMS AND CONDITIONS<br/><br/>\n" +
                     "1.1.1 The terms and conditions contained in these Terms and Conditions set out what Users must do and what Users must not do when using the Service. They also set out Northwind’s obligations to Users. If Users breach any of these conditions, Northwind may decide not to allow Users to use the Interface, claim damages against Users, or otherwise exercise any remedy open to them at law.<br/><br/>\n" +
                     "1.1.2 Capitalised terms used throughout these Terms and Conditions have the meaning given to them in Clause 1.2. Where a term appears with capital letters, bolded, and in parentheses, it is taken to be a further definition.<br/><br/>\n" +
                     "1.1.3 Northwind may amend the Terms and Conditions from time to time by posting new terms and conditions on the Interface. Northwind will include, with any update of these Terms and Conditions, the date on which amended terms come into effect.<br/><br/>\n" +
                     "1.1.4 Use of the Service following any amendments to the Terms and Conditions will constitute acceptance of the new terms and conditions contained in the updated Terms and Conditions. Users should review these Terms and Conditions from time to time for any amendments.<br/><br/>\n" +
                     "1.1.5 Please note that these Terms and Conditions are to be read in conjunction with, and not to the exclusion of, any other applicable terms and conditions, which govern Northwind’s relationship with Users. This includes:<br/><br/>\n" +
                     "1.1.5.1 Any terms and conditions contained elsewhere on the Northwind website or app;<br/><br/>\n" +
                     "1.1.5.2 Any terms and conditions in agreements by which Users make use of Northwind’s services;<br/><br/>\n" +
                     "1.1.5.3 Any terms and conditions implied or required by law, unless lawfully negatived by these Terms and Conditions.<br/><br/>\n" +
                     "1.1.6 By these Terms and Conditions, Northwind obtains a number of releases from liability, entitlements to indemnities and provisions for costs from Users. By agreeing to these terms and conditions, Users agree and acknowledge that these terms are of commercial necessity for Northwind and protect legitimate commercial interests. Specifically:<br/><br/>\n" +
                     "1.1.6.1 The role of Northwind is to provide a communication interface. Northwind will seek to approve and maintain a positive environment on the interface, but is not and cannot be made liable for:<br/><br/>\n" +
                     "1.1.6.1.1 the material posted by Users;<br/><br/>\n" +
                     "1.1.6.1.2 the accuracy or veracity of information posted through the Interface;<br/><br/>\n" +
                     "1.1.6.2 At all times, Northwind is placed in significant reliance on the compliance of Users as to the terms of the Interface, and has nocapacity to regulate its liability other than through the amendment of posts and the provision of releases and indemnities.<br/><br/>\n" +
                     "1.1.6.3 Online services are subject to:<br/><br/>\n" +
                     "1.1.6.3.1 denial of internet service or faults or bugs in online processing, whether caused by innate programming issues, bandwidth, internet service provider issues or third party software or hardware malfunction;<br/><br/>\n" +
                     "1.1.6.3.2 wilful or deliberate denial of service attacks, impacts by malicious software or targeted privacy breaches;<br/><br/>\n" +
                     "1.1.6.3.3 unlicensed use through third party methods such as password sharing or account sharing;<br/><br/>\n" +
                     "that, whilst Northwind makes every reasonable effort to secure against, it is beyond Northwind’s capacity to ultimately wholly control.<br/><br/>\n" +
                     "For these reasons, the Terms and Conditions set out herein, including any indemnity, release from liability or provision for costs, are matters of commercial necessity to protect Northwind in providing its services.<br/><br/>\n" +
                     "1.2 DEFINITIONS AND INTERPRETATION<br/><br/>\n" +
                     "1.2.1 \"Account\" means a unique identifier registered with the Interface recording details of a User.<br/><br/>\n" +
                     "1.2.2 \"Australian Consumer Law\" means Schedule 2 of the Competition and Consumer Act 2010 (Cth) and any other relevant provisions contained in that Act.<br/><br/>\n" +
                     "1.2.3 \"Interface\" means the website located at www.northwind.example and associated client app software, collectively known as  \"My Northwind App\".<br/><br/>\n" +
                     "1.2.4 \"L&L\" means Learning & Lifestyle Facility.<br/><br/>\n" +
                     "1.2.5 \"Group\" means a number of Users with a shared designation or reference in the Interface, all of whom receive the same Updates through the Interface.<br/><br/>\n" +
                     "1.2.6 \"Post\" means each iteration of uploaded content by a User through the Interface.<br/><br/>\n" +
                     "1.2.7 \"Privacy Statement\" means that statement contained in the Interface’s privacy section.<br/><br/>\n" +
                     "1.2.8 \"Terms and Conditions\" means these terms and conditions which Users are deemed to have agreed to when registering for the Interface.<br/><br/>\n" +
                     "1.2.9 \"Update\" means any information uploaded or disseminated through the Interface by Northwind or any of its staff members, authorised contractors or representatives,<br/><br/>\n" +
                     "1.2.10 \"User\" means a person registered with an Account on the Interface.<br/><br/>\n" +
                     "2. THE INTERFACE<br/><br/>\n" +
                     "2.1 REGISTERING FOR USE<br/><br/>\n" +
                     "2.1.1 In order to use the Interface, Users must register an Account with Northwind.<br/><br/>\n" +
                     "2.1.2 Registration is made by Northwind using the information provided by the user.<br/><br/>\n" +
                     "2.1.3 Registration does not oblige Users to post, or entitle them to any particular information.<br/><br/>\n" +
                     "2.1.4 Valid registration including unique user names and passwords are a precondition to using the Service.<br/><br/>\n" +
                     "2.1.5 Users must use true and accurate information when registering or using the Interface.<br/><br/>\n" +
                     "2.1.6 If User details change while the User has an active Account, Users must provide Northwind with updated details.<br/><br/>\n" +
                     "2.1.7 Users release Northwind, and hold Northwind harmless, from any liability for any loss or damage, howsoever caused and howsoever arising, which may occur because of false, erroneous or inaccurate information provided when registering an Account.<br/><br/>\n" +
                     "2.1.8 Users are responsible for the security of their user name and password. Northwind accepts no liability and Users release Northwind from any and all liability arising out of or in relation to any unauthorised access to Northwind’s servers, services, passwords or stored information arising from intrusion into the Interface by third party software or malicious code.<br/><br/>\n" +
                     "2.1.9 Northwind may act on the assumption that a validly registered user name and password is authorised by the User who registered the Account. Unauthorised access and use of a User’s details will, under no circumstances, reduce that User’s liability in connection with using the Interface.<br/><br/>\n" +
                     "2.2 USE OF THE INTERFACE<br/><br/>\n" +
                     "2.2.1 If a User posts any Post on the Interface which is in contravention of, or may contravene, any law, industry code of practice, term of these Terms and Condition, policy guideline or regulation, Northwind reserves the right to remove that information from the Interface at its sole and absolute discretion.<br/><br/>\n" +
                     "2.2.2 When using the Interface, a User must not re-sell access to the Interface to another person or otherwise \"re-sell\" or \"share\" Accounts on the Interface. Users must not disclose or share Interface passwords to or with any third parties.<br/><br/>\n" +
                     "2.2.3 A User may not take any action that might interfere with the operation of the Interface. This includes taking any action which imposes an unreasonable or disproportionately large burden on the Interface infrastructure.<br/><br/>\n" +
                     "2.2.4 Users must be able to form legally binding contracts to use the Interface. This means a User must not use the Interface if they are:<br/><br/>\n" +
                     "2.2.4.1 under 18 years of age;<br/><br/>\n" +
                     "2.2.4.2 an undischarged bankrupt; or<br/><br/>\n" +
                     "2.2.4.3 under any type of insolvency administration, where they are a company.<br/><br/>\n" +
                     "2.2.5 Users must not:<br/><br/>\n" +
                     "2.2.5.1 use the Interface in breach of any applicable laws or regulations;<br/><br/>\n" +
                     "2.2.5.2 use the Interface (or material obtained from the Interface):<br/><br/>\n" +
                     "2.2.5.2.1 to transmit (or authorise the transmission of) \"junk mail,\"\"chain letters,\" unsolicited emails, instant messaging, \"spimming,\" or \"spamming\";<br/><br/>\n" +
                     "2.2.5.2.2 to impersonate any person or entity;<br/><br/>\n" +
                     "2.2.5.2.3 to solicit money, passwords or personal information from any person;<br/><br/>\n" +
                     "2.2.5.2.4 to harm, abuse, harass, stalk, threaten or otherwise offend others;<br/><br/>\n" +
                     "2.2.5.2.5 for any unlawful purpose;<br/><br/>\n" +
                     "2.2.5.2.6 to upload, post, transmit or otherwise make available (or attempt to upload, post, transmit or otherwise make available) any material that:<br/><br/>\n" +
                     "2.2.5.2.6.1 is not the User’s original work, or which in any way violates or infringes (or could reasonably be expected to violate or infringe) the intellectual property or other rights of another person;<br/><br/>\n" +
                     "2.2.5.2.6.2 contains, promotes, or provides information about unlawful activities or conduct;<br/><br/>\n" +
                     "2.2.5.2.6.3 is, or could reasonably be expected to be, defamatory, obscene, offensive, threatening, abusive, pornographic, vulgar, profane, indecent or otherwise unlawful, including material that racially or religiously vilifies, incites violence or hatred, or is likely to offend, insult or humiliate others based on race, religion, ethnicity, gender, age, sexual orientation or any physical or mental disability;<br/><br/>\n" +
                     "2.2.5.2.6.4 exploits another person in any manner;<br/><br/>\n" +
                     "2.2.5.2.6.5 contains nudity, excessive violence, or sexual acts or references;<br/><br/>\n" +
                     "2.2.5.2.6.6 includes an image or personal information of another person or persons unless the User has their consent;<br/><br/>\n" +
                     "2.2.5.2.6.7 poses or creates a privacy or security risk to any person;<br/><br/>\n" +
                     "2.2.5.2.6.8 Users know or suspect (or ought reasonably to have known or suspected) to be false, misleading or deceptive;<br/><br/>\n" +
                     "2.2.5.2.6.9 contains large amounts of untargeted, unwanted or repetitive content;<br/><br/>\n" +
                     "2.2.5.2.6.10 contains restricted or password only access pages, or hidden content;<br/><br/>\n" +
                     "2.2.5.2.6.11 contains viruses, or other computer codes, files or programs designed to interrupt, limit or destroy the<br/><br/>\n" +
                     "functionality of other computer software or hardware;<br/><br/>\n" +
                     "2.2.5.2.6.12 advertises, promotes or solicits any goods or websites or commercial activities (except where expressly permitted or authorised by us); or<br/><br/>\n" +
                     "2.2.5.2.6.13 contains financial, legal, medical or other professional advice;<br/><br/>\n" +
                     "2.2.5.3 interfere with, disrupt, or create an undue burden on the Interface;<br/><br/>\n" +
                     "2.2.5.4 use any robot, spider, or other device or process to retrieve, index, or in any way reproduce, modify or circumvent the navigational structure, security or presentation of the Interface;<br/><br/>\n" +
                     "2.2.5.5 use the Interface with the assistance of any automated scripting tool or software;<br/><br/>\n" +
                     "2.2.5.6 frame or mirror any part of the Interface without Northwind’s prior written authorisation;<br/><br/>\n" +
                     "2.2.5.7 use code or other devices containing any reference to the Interface to direct other persons to any other web page;<br/><br/>\n" +
                     "2.2.5.8 except to the extent permitted by law, modify, adapt, sublicense, translate, sell, reverse engineer, decipher, decompile or otherwise disassemble any portion of the Interface or cause any other person to do so; or<br/><br/>\n" +
                     "2.2.5.9 delete any attributions or legal or proprietary notices on the Interface.<br/><br/>\n" +
                     "2.2.6 Users must not use any device, software or instruction to interfere or attempt to interfere with the proper working of the Interface.<br/><br/>\n" +
                     "2.2.7 Without limiting any other remedies available to it, Northwind may suspend or terminate the Account of any User, if it reasonably suspects that User has breached any of the above conditions or engaged in fraudulent activity in connection with the Interface.<br/><br/>\n" +
                     "2.2.8 Users must not do or allow to be done anything involving the Interface which:<br/><br/>\n" +
                     "2.2.8.1 may be contrary to any applicable law or industry code of practice, or<br/><br/>\n" +
                     "2.2.8.2 is prohibited by the Terms and Conditions.<br/><br/>\n" +
                     "2.3 SUSPENSION AND CLOSURE OF ACCOUNT<br/><br/>\n" +
                     "2.3.1 Users must notify Northwind immediately if they suspect any unauthorised use of their Account or of any other security breach.<br/><br/>\n" +
                     "2.3.2 On receiving such a notification, Northwind may suspend a User’s Account immediately, and sustain such a suspension until such time as Northwind, acting reasonably, considers that any security breach has been rectified.<br/><br/>\n" +
                     "2.3.3 Users may request that their Account be closed by notice provided to Northwind.<br/><br/>\n" +
                     "2.3.4 User Accounts will not close by request until that request is processed by Northwind, acting reasonably.<br/><br/>\n" +
                     "2.4 CODE OF INTERFACE CONDUCT<br/><br/>\n" +
                     "2.4.1 In addition to the above terms of service and remedies, Northwind reserves the right to determine standards of good conduct for the use of the Interface. In the event that Northwind reasonably believes that a User fails to meet these standards of good conduct, it may, in its sole discretion, immediately suspend a User from use of the Interface.<br/><br/>\n" +
                     "2.4.2 Standards of good conduct will include, but are not limited to:<br/><br/>\n" +
                     "2.4.2.1 Courteous discourse;<br/><br/>\n" +
                     "2.4.2.2 The avoidance of abuse, harassment or vilification;<br/><br/>\n" +
                     "2.4.2.3 The avoidance of collateral purposes; and<br/><br/>\n" +
                     "2.4.2.4 The avoidance of political commentary.<br/><br/>\n" +
                     "3. THE COMMUNICATION PROCESS<br/><br/>\n" +
                     "3.1 POSTING<br/><br/>\n" +
                     "3.1.1 Users may, at any time, Post on the Interface.<br/><br/>\n" +
                     "3.1.2 Posts made on the Interface by Users will be visible only to Northwind.<br/><br/>\n" +
                     "3.1.3 Posts made on the Interface may include, but are not limited to:<br/><br/>\n" +
                     "3.1.3.1 Requests for information from Northwind;<br/><br/>\n" +
                     "3.1.3.2 Information to Northwind about:<br/><br/>\n" +
                     "3.1.3.2.1 Northwind clients; or<br/><br/>\n" +
                     "3.1.3.2.2 Ongoing activities at Northwind facilities;<br/><br/>\n" +
                     "3.1.3.3 Requests or suggestions for updated services or arrangements with Northwind.<br/><br/>\n" +
                     "3.1.4 Users warrant that they hold all Intellectual Property in any Post that they make, and that the Posts do not infringe the Intellectual Property right of any other person, however:<br/><br/>\n" +
                     "3.1.4.1 On making a Post, the material included in that Post becomes the property and Intellectual Property of Northwind, and to the extent that any assignment of any such material is necessary by operation of law, a User’s agreement to these Terms and Conditions should hereby be authorised to effect such an assignment; and<br/><br/>\n" +
                     "3.1.4.2 In the event that a User makes a Post which suggests, recommends or outlines a new service, arrangement or enterprise by which Northwind may or might provide any services, the User by agreeing to these terms and conditions fully and freely assigns any Intellectual Property in the concept of that service, arrangement or enterprise to Northwind, irrevocably and absolutely; provided always that<br/><br/>\n" +
                     "3.1.4.3 Northwind’s use of material included in a Post or Posts on the Interface will be subject to these Terms and Conditions including its privacy policy.<br/><br/>\n" +
                     "3.1.5 All Posts are subject to administrative approval by Northwind, and may be removed by Northwind at any time. The fact that Posts are subject to administrative approval does not render Northwind responsible for the content of any Post, or convey to Northwind any obligation to check Posts for error or quality.<br/><br/>\n" +
                     "3.1.6 Users must not use Northwind Posts to promote any other business or website.<br/><br/>\n" +
                     "3.1.7 The content of, or any opinion expressed in, any Post does not represent the views of Northwind in respect of the content of that Post. The fact that a post has not been removed by Northwind is not an endorsement of its content.<br/><br/>\n" +
                     "3.1.8 By using the Interface, all Users agree and acknowledge that Northwind accepts no responsibility for the accuracy of any Post or other information posted by a User to the Interface, and all Users release and forever hold harmless Northwind from any liability in respect of the inaccuracy of any Post, or the information contained therein, howsoever arising or howsoever caused.<br/><br/>\n" +
                     "3.1.9 Northwind may vary the categories and information available on the Interface from time to time at its sole discretion.<br/><br/>\n" +
                     "3.2 UPDATING<br/><br/>\n" +
                     "3.2.1 Northwind may, from time to time, provide Updates via the Interface. Updates may take the form of:<br/><br/>\n" +
                     "3.2.1.1 Newsletter or information releases;<br/><br/>\n" +
                     "3.2.1.2 Service specific posts including updates as to a particular service, function, event or region; or<br/><br/>\n" +
                     "3.2.1.3 Direct communications with Users in response to enquiries;<br/><br/>\n" +
                     "3.2.2 Updates given via the Service are general information only. No content of any Update should be taken to include or provide:<br/><br/>\n" +
                     "3.2.2.1 An offer capable of acceptance to form a contract; or<br/><br/>\n" +
                     "3.2.2.2 Legal, financial, health or professional advice.<br/><br/>\n" +
                     "3.2.3 Where Northwind provides an Update which contains any scheduling or timetabling for a planned event, nothing in that Update consists of an enforceable obligation to hold or arrange that event at a scheduled time, and Northwind is not liable for any loss, cost, damage, liability or expenses incurred by any person as a result of any event scheduled or timetabled via an Update not occurring as set out in that Update.<br/><br/>\n" +
                     "3.2.4 Northwind has sole discretion to determine whether or not an update will be provided to:<br/><br/>\n" +
                     "3.2.4.1 All Users;<br/><br/>\n" +
                     "3.2.4.2 A select group of Users; or<br/><br/>\n" +
                     "3.2.4.3 An individual User;<br/><br/>\n" +
                     "provided always that no Update is permitted to breach the provisions in Clause 5 of these Terms and Conditions.<br/><br/>\n" +
                     "3.3 GROUPS<br/><br/>\n" +
                     "3.3.1 Northwind may, at the request of a User, create a Family Profile.<br/><br/>\n" +
                     "3.3.2 A Family Profile will link User Accounts into a group of related accounts.<br/><br/>\n" +
                     "3.3.23.3.3 A User may invite another person to register an Account on the interface. If an Account is opened as a result of an invitation, that Account will automatically link with the User who opened that account in a Family Profile, unless the new User otherwise selects when issuing the invitation.<br/><br/>\n" +
                     "3.3.33.3.4 Users who do not wish to create Family Profile by issuing a new invitation may opt out of this arrangement on the Interface at the time of issuing the invitation.<br/><br/>\n" +
                     "3.3.43.3.5 Participation in a group of related Accounts through a Family Profile does not entitle any User to obtain access to the posts of any other User, whether or not they are in a Family Profile or other group.<br/><br/>\n" +
                     "3.3.53.3.6 At no time will Users be able to communicate directly with each other via the Interface.<br/><br/>\n" +
                     "3.3.63.3.7 Groups of related accounts may receive shared updates from Northwind, as set out in Clause 3.2.4.2 of these Terms and Conditions.<br/><br/>\n" +
                     "4. LIABILITY, RELEASE AND INDEMNITY<br/><br/>\n" +
                     "4.1 NATURE OF INTERFACE<br/><br/>\n" +
                     "4.1.1 Northwind provides the Interface to Users for the purpose of those Users sharing and obtaining general information from an online platform. It is agreed and acknowledged as part of these Terms and Conditions that the role of Northwind is in the provision of the Interface only, save and except as to where it provides an Update.<br/><br/>\n" +
                     "4.1.2 Nothing in any use of the Interface, or in these Terms and Conditions, is or should be construed to render Northwind party to any contract through the Interface or to hold a contractual liability to any User in respect of any information provided through the Interface, save and except for those obligations which arise under these Terms and Conditions.<br/><br/>\n" +
                     "4.1.3 Northwind provides the Interface without any express or implied warranty or condition concerning the capacity or availability of the Interface at any given time.<br/><br/>\n" +
                     "4.1.4 Northwind does not guarantee continuous, uninterrupted or secure access to the Interface. Operation of the Interface may be restricted by factors outside of Northwind’s control or during maintenance.<br/><br/>\n" +
                     "4.1.5 Users acknowledge that the internet can be an unstable and, sometimes, insecure environment. At times the Interface may not be available and Posts may not be processed or accepted.<br/><br/>\n" +
                     "4.1.6 Northwind does not and cannot guarantee that it will notice or be able to prevent any illegal or inappropriate use of the Interface.<br/><br/>\n" +
                     "4.1.7 Northwind does not and cannot guarantee the preservation of any record, particularly after the provision of the Interface to a User has been suspended, cancelled or terminated.<br/><br/>\n" +
                     "4.1.8 Northwind does not warrant to the accuracy of any information contained within the Interface, save and except as otherwise provided for in these Terms and Conditions.<br/><br/>\n" +
                     "4.1.9 To the full extent permitted by law, Northwind disclaims any relationship of reliance on any information contained on the Interface, and Users in entering into these Terms and Conditions agree and acknowledge that:<br/><br/>\n" +
                     "4.1.9.1 They cannot and will not rely on any information provided on the Interface; and<br/><br/>\n" +
                     "4.1.9.2 Any and all information on the Interface is of a general character.<br/><br/>\n" +
                     "4.1.10 Northwind is not responsible for damage or injury to persons arising out of the Interface due to technical difficulties, including loss of Interface function;. In particular, Northwind is not responsible for any information not received by any User as a result of the Interface not functioning due to technical difficulties.<br/><br/>\n" +
                     "4.1.11 Northwind may delete information at their sole discretion and without notice to any person.<br/><br/>\n" +
                     "4.2 LIMITATION OF LIABILITY<br/><br/>\n" +
                     "4.2.1 Northwind will not be liable for:<br/><br/>\n" +
                     "4.2.1.1 any lost profits or any special, incidental or consequential damages (however arising, including negligence) arising out of or in connection with the contents of a Post on the Interface; or<br/><br/>\n" +
                     "4.2.1.2 personal injury, illness or death to any person, including any third party arising out of any User or any other person arising out of the use by a User of the Interface, save and except where any such injury, illness or death arises directly out of the negligent or wilful act or omission of Northwind in relation to an Update.<br/><br/>\n" +
                     "4.2.2 Northwind does not sell products, or enter into contracts for services via the Interface.<br/><br/>\n" +
                     "4.2.3 To the extent permitted by law, all express or implied conditions or warranties in connection with the Interface (save for such consumer guarantees and other statutory guarantees or warranties that cannot be excluded) are excluded.<br/><br/>\n" +
                     "4.2.4 Northwind accepts no responsibility or liability for, and Users hereby release and forever hold harmless Northwind from, any liability, cost, loss, damage or expense arising in relation to the use of the Interface, unless explicitly preserved under these Terms and Conditions.<br/><br/>\n" +
                     "4.3 INDEMNITIES<br/><br/>\n" +
                     "4.3.1 To the full extent permitted by law, each User waives, releases, discharges and relinquishes any and all claims that they now have or may have against Northwind, its affiliates, subsidiaries, parents, shareholders, directors, officers, employees, agents and representatives which are connected with, arise out of, relate to or are incidental to the use of the Interface, save and except as such liability arises through the negligence or wilful act or omission of Northwind.<br/><br/>\n" +
                     "4.3.2 To avoid any doubt, the mere provision of information through an Update which is inaccurate will not constitute negligence for the purposes of Clause 4.3.1 above. Nothing in these Terms and Conditions should be taken as to a warranty of accuracy, or to establish a duty of care in relation to accuracy of information that passes to Northwind.<br/><br/>\n" +
                     "4.3.3 To the full extent permitted by law, Users agree to indemnify Northwind, its affiliates, subsidiaries, parents, shareholders, directors, officers, employees, agents and representatives (the Indemnified Parties) for any and all claims, loss, damage, tax, liability and/or expense that may be incurred by the Indemnified Parties arising out of or in connection with: 4.3.3.1 the use of the Interface by that User;<br/><br/>\n" +
                     "4.3.3.2 the content of any information in any Post or Update or otherwise contained or disseminated on the Interface;<br/><br/>\n" +
                     "4.3.3.3 any legal costs, fees and expenses of defending Northwind against any claim by or proceeding against any or all of the parties to any transaction and/or by any other person which arises as a result of a wilful or negligent act or omission by that User on a full indemnity basis;<br/><br/>\n" +
                     "4.3.3.4 the infringement by a User, or other user of the Interface using their user name and password, of any intellectual property or other right of any person or entity. including any consequential loss, harm or damage to any person, including third parties<br/><br/>\n" +
                     "4.3.4 Users further agree to indemnify and hold Northwind, and the Indemnified Parties harmless from any claim or demand, including legal fees on a full indemnity basis), made by any third party due to or arising out of a breach of these Terms and Conditions by that User.<br/><br/>\n" +
                     "5. DATA AND PRIVACY<br/><br/>\n" +
                     "5.1 PRIVACY AND INFORMATION<br/><br/>\n" +
                     "5.1.1 Northwind’s Privacy Statement is listed on the Interface at https://www.northwind.example/privacy-policy. . Northwind will take all reasonable steps to abide by this policy and all Users of the Interface agree to abide by the policy when using the Interface.<br/><br/>\n" +
                     "5.1.2 \"personal information\" includes any information Users provide Northwind at any time, including when registering as a User to use an Interface.<br/><br/>\n" +
                     "5.1.3 Northwind may deal with User personal information if it is reasonably necessary, such as where User personal information may create any liability for Northwind, or where compelled to provide it by law.<br/><br/>\n" +
                     "5.1.4 Users must ensure that any personal information they provide to Northwind<br/><br/>\n" +
                     "5.1.4.1 is true, accurate and complete;<br/><br/>\n" +
                     "5.1.4.2 is not false or misleading;<br/><br/>\n" +
                     "5.1.4.3 does not infringe any other person's rights (for example intellectual property rights) or privacy;<br/><br/>\n" +
                     "5.1.4.4 is not contrary to any applicable law or industry code of practice;<br/><br/>\n" +
                     "5.1.4.5 is not defamatory, threatening or harassing;<br/><br/>\n" +
                     "5.1.4.6 is not obscene or pornographic; and<br/><br/>\n" +
                     "5.1.4.7 does not contain any viruses, Trojan horses, worms, time bombs, cancelbots or other computer programming instructions that may damage, detrimentally interfere with, surreptitiously intercept or expropriate any system, data or personal information.<br/><br/>\n" +
                     "6. Northwind RIGHTS<br/><br/>\n" +
                     "6.1 SUSPENSION FROM USE OF INTERFACE<br/><br/>\n" +
                     "6.1.1 Northwind reserves the right to, in its sole discretion, suspend or terminate Users’ membership or access to all or any part of the Interface, including if Northwind believes a User is abusing the Interface in any way, has breached these Terms and Conditions or is no longer an active member.<br/><br/>\n" +
                     "6.1.2 Where a User is suspended or terminated due to a breach of these Terms and Conditions, they may be permanently suspended from the Interface, including all associated secondary and re-registered membership accounts at Northwind’s discretion.<br/><br/>\n" +
                     "6.1.3 If Northwind suspends a User’s access to the Interface, that User may not register again.<br/><br/>\n" +
                     "6.2 WITHDRAWAL OR AMENDMENT OF POSTS<br/><br/>\n" +
                     "6.2.1 Northwind may withdraw or amend a Post or Update on the Interface at any time if:<br/><br/>\n" +
                     "6.2.1.1 An error in the Interface is detected;<br/><br/>\n" +
                     "6.2.1.2 An misdescription in a Post or Update is detected;<br/><br/>\n" +
                     "6.2.1.3 A Post or Update has erroneously been made twice; or<br/><br/>\n" +
                     "6.2.1.4 In its discretion, Northwind otherwise determines that a Post should be withdrawn or amended, including but not limited to, where a User violates these terms and conditions, or the Post otherwise represents potential damage to the reputation of Northwind, any user, or a risk to public health and safety.<br/><br/>\n" +
                     "6.2.2 The right of Northwind under Clause 6.2.1 shall at no time be construed as an obligation to withdraw or amend any Post on the Interface in the event of an error. Northwind is not responsible and does not warrant that it reviews the accuracy of posted content. Users using the Interface agree and acknowledge that they are wholly and solely responsible for the content of each Post.<br/><br/>\n" +
                     "6.2.3 If there are errors in processing and/or Interface downtime or any other errors or delays caused to the Interface as a result of technological difficulties associated with Northwind servers, data hosting centre, Internet Service Provider or any other reason, Northwind may do all or any of the following:<br/><br/>\n" +
                     "6.2.3.1 Repost any Post or Update which is lost, damaged or compromised due to that technological difficulty; or<br/><br/>\n" +
                     "6.2.3.2 Remove any Post or Update which is lost, damaged or compromised due to that technological difficulty.<br/><br/>\n" +
                     "6.3 INTELLECTUAL PROPERTY<br/><br/>\n" +
                     "6.3.1 Except where expressly provided otherwise in these Terms and Conditions Users do not have any right, title or interest in or to any proprietary rights relating to the Interface.<br/><br/>\n" +
                     "6.3.2 The Interface contains material that is protected by copyright, trade mark and other laws.<br/><br/>\n" +
                     "6.3.3 Except where expressly provided otherwise in these Terms and Conditions, Users may reproduce and display the material on the Interface for their own personal, non-commercial use only.<br/><br/>\n" +
                     "6.3.4 Except for the temporary copy held in a User’s computer's cache, the material may not otherwise be used, stored, reproduced, published, altered or transmitted in any form or by any means in whole or part without the prior written approval of Northwind.<br/><br/>\n" +
                     "6.3.5 Nothing displayed on the Interface should be construed as granting any right of use in relation to any logo, masthead or trade mark displayed on the Interface without the express written consent of the relevant owner.<br/><br/>\n" +
                     "6.4 THIRD PARTY WEBSITES, ADVERTISING AND ACTIVITIES<br/><br/>\n" +
                     "6.4.2 If Users contact a third party using functionality provided on the Interface, including via e-mail, Northwind does not accept any responsibility for any communications or transactions between Users and the relevant third party.<br/><br/>\n" +
                     "6.4.3 From time to time, Northwind may promote, advertise, or sponsor functions, events, offers, competitions or other activities that may be conducted offline and may be conducted by third parties. Users participate in any such activities entirely at their own risk. Northwind does not accept any responsibility in connection with Users’ participation in activities conducted by any third party. These communications and/or activities may be subject to separate terms and conditions.<br/><br/>\n" +
                     "6.4.4 Northwind may feature or display links and pointers to websites operated by third parties on the Interface. Such websites do not form part of the Interface and are not under Northwind’s control. Northwind does not accept any responsibility in connection with any such websites. If a User follows a link to any such websites, Users leave the Interface entirely at their own risk.<br/><br/>\n" +
                     "7. GOVERNING LAW<br/><br/>\n" +
                     "7.1 These Terms and Conditions and any and all use of the Interface is governed by and will be construed according to the laws of Queensland and is subject to the jurisdiction of the courts of Queensland.<br/><br/>\n" +
                     "7.2 To avoid any doubt, registering for and utilising the Interface represents unequivocal election and acknowledgement of submission to the jurisdiction of the courts in Queensland, regardless of the location from which the Interface is accessed.<br/><br/>\n" +
                     "8. SEVERABILITY<br/><br/>\n" +
                     "If any provision of these Terms and Conditions is deemed invalid by a court of competent jurisdiction, the invalidity of such provision shall not affect the validity of the remaining provisions of the Terms and Conditions, which shall remain in full force and effect.<br/><br/>\n" +
                     "9. NO WAIVER<br/><br/>\n" +
                     "No waiver of any term of these Terms and Conditions shall be deemed a further or continuing waiver of such term or any other term. Any failure to assert any right under these Terms and Conditions shall not constitute a waiver of such a right." +
                     "</p>"));

             // Plain setText rather than HTML, so the ampersand in the caption is shown exactly as
             // written. It is set after the long text within the same runnable. Both changes reach
             // the screen together on the next frame, because the main thread draws only after
             // this message has returned.
             txt_view_title.setText("Terms & Conditions");

        }, 2000L);

        // Close icon from the same layout. Its listener is attached immediately, outside the
        // runnable, so the user can leave while the progress bar is still showing and before any
        // text appears.
        ImageView toollose = findViewById(R.id.toolclose);
        // Anonymous listener that holds an implicit reference to this activity, which is how
        // onClick reaches finish(). It is the only user action this class handles in code.
        toollose.setOnClickListener(new View.OnClickListener() {
            // Runs on the main thread for each tap on the close icon. The view argument is ignored
            // because only the close icon uses this listener.
            @Override
            public void onClick(View view) {
                // Ends this screen and returns the user to whatever activity lies beneath it. No
                // result is set beforehand, so a caller that started this screen for a result
                // would receive RESULT_CANCELED.
                finish();
            }
        });

    }
}
