/*
 * Shows one survey question per row and collects an answer in the form the question's type asks
 * for: a star rating bar, a comment box, a row of five faces, or a mix of these. A tap on a face
 * or a move of the bar writes a rating straight into that row's Survey object, while the comment
 * is read only on submit. Submit checks that the answers the type requires are present, then
 * removes the Survey from the list and passes it to the Clicksubmitbutton callback. Otherwise a
 * dialog asks for feedback. The list is the same object the caller passed in, so the removals show
 * there too.
 */
package mycc.cic.jbcconnect.Whatshappening.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.Whatshappening.Model.Survey;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.utils.MessageDialog;
import mycc.cic.jbcconnect.utils.views.CustomEditText;
import mycc.cic.jbcconnect.utils.views.CustomTextView;

public class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.progam> {
    ArrayList<Survey> surveyitem;
    Context context;
    /**
     * Shared by every row and holding only the last face tapped, from 1 to 5; each face handler
     * copies it into its row's Survey at once, so no later code depends on it.
     */
    int emojirating = 0;
     LocalStorage localStorage;
    Clicksubmitbutton clicksubmitbutton;

    /**
     * Implemented by the caller to act on each survey that passes the submit checks.
     */
    public interface Clicksubmitbutton {
        public void onsubmitbuttonclick(int position, Survey survey);
    }


    /**
     * The FragmentActivity is kept as the Context for dialogs and for local storage.
     */
    public SurveyAdapter(final FragmentActivity context, ArrayList<Survey> surveyitem, Clicksubmitbutton clicksubmitbutton) {
        this.context = context;
        this.surveyitem = surveyitem;
        this.clicksubmitbutton = clicksubmitbutton;
        // Read by every view holder for the theme colour of its submit button.
        this.localStorage = LocalStorage.getInstance(context);
    }

    @NonNull
    @Override
    public progam onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.whats_item_survey, parent, false);
        return new progam(view);
    }

    @Override
    public void onBindViewHolder(@NonNull progam holder, final int position) {
        try {
            holder.surveyquestiontext.setText(surveyitem.get(position).getTitle().toString());
            // A missing note clears the field, so a reused row does not keep an earlier comment.
            Object notes = surveyitem.get(position).getResponseNotes();
            String message = notes != null ? String.valueOf(notes) : "";
            holder.commenteditetxt.setText(message);
            // Unboxed once per bind and captured by the submit listener, which checks the answers
            // against this value.
            final int surveyType = surveyitem.get(position).getSurveyType();

            // The type picks the inputs: 0 bar only, 1 comment only, 2 faces only, 3 faces and
            // comment, 4 bar and comment. Any other value changes no visibility and leaves the
            // layout's defaults.
            if (surveyType == 0) {

                holder.emojitext.setVisibility(View.GONE);
                holder.emojilayout.setVisibility(View.GONE);
                holder.commenteditetxt.setVisibility(View.GONE);
                holder.connmenttext.setVisibility(View.GONE);
                holder.ratingbarid1.setVisibility(View.VISIBLE);
                holder.ratingtext.setVisibility(View.VISIBLE);


            } else if (surveyType == 1) {

                holder.emojitext.setVisibility(View.GONE);
                holder.emojilayout.setVisibility(View.GONE);
                holder.commenteditetxt.setVisibility(View.VISIBLE);
                holder.connmenttext.setVisibility(View.VISIBLE);
                holder.ratingbarid1.setVisibility(View.GONE);
                holder.ratingtext.setVisibility(View.GONE);


            } else if (surveyType == 2) {

                holder.emojitext.setVisibility(View.VISIBLE);
                holder.emojilayout.setVisibility(View.VISIBLE);
                holder.commenteditetxt.setVisibility(View.GONE);
                holder.connmenttext.setVisibility(View.GONE);
                holder.ratingbarid1.setVisibility(View.GONE);
                holder.ratingtext.setVisibility(View.GONE);


            } else if (surveyType == 3) {

                holder.emojitext.setVisibility(View.VISIBLE);
                holder.emojilayout.setVisibility(View.VISIBLE);
                holder.commenteditetxt.setVisibility(View.VISIBLE);
                holder.connmenttext.setVisibility(View.VISIBLE);
                holder.ratingbarid1.setVisibility(View.GONE);
                holder.ratingtext.setVisibility(View.GONE);


            } else if (surveyType == 4) {

                holder.emojitext.setVisibility(View.GONE);
                holder.emojilayout.setVisibility(View.GONE);
                holder.commenteditetxt.setVisibility(View.VISIBLE);
                holder.connmenttext.setVisibility(View.VISIBLE);
                holder.ratingbarid1.setVisibility(View.VISIBLE);
                holder.ratingtext.setVisibility(View.VISIBLE);


            }
            // Each face handler colours its own face and sets the other four to plain, so at most
            // one face is lit; values run from terrible 1 to great 5.
            holder.terriblelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    emojirating = 1;
                    // A row being removed or not yet laid out has no adapter position, so the tap
                    // is ignored, though emojirating has already changed.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The rating is stored on the model, not the view, so submit reads it from the
                    // Survey.
                    surveyitem.get(holder.getAdapterPosition()).setRating(emojirating);
                    holder.terribleimage.setImageResource(R.drawable.emojiterriblecolor);
                    holder.badimage.setImageResource(R.drawable.emojibad);
                    holder.okayimage.setImageResource(R.drawable.emojiokay);
                    holder.goodimage.setImageResource(R.drawable.emojigood);
                    holder.greatimage.setImageResource(R.drawable.emojigreat);


                }
            });

            holder.badlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojirating = 2;
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    surveyitem.get(holder.getAdapterPosition()).setRating(emojirating);
                    holder.terribleimage.setImageResource(R.drawable.emojiterrible);
                    holder.badimage.setImageResource(R.drawable.emojibadcolor);
                    holder.okayimage.setImageResource(R.drawable.emojiokay);
                    holder.goodimage.setImageResource(R.drawable.emojigood);
                    holder.greatimage.setImageResource(R.drawable.emojigreat);


                }
            });

            holder.okaylayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojirating = 3;
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    surveyitem.get(holder.getAdapterPosition()).setRating(emojirating);
                    holder.terribleimage.setImageResource(R.drawable.emojiterrible);
                    holder.badimage.setImageResource(R.drawable.emojibad);
                    holder.okayimage.setImageResource(R.drawable.emojiokaycolor);
                    holder.goodimage.setImageResource(R.drawable.emojigood);
                    holder.greatimage.setImageResource(R.drawable.emojigreat);


                }
            });
            holder.goodlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojirating = 4;
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    surveyitem.get(holder.getAdapterPosition()).setRating(emojirating);
                    holder.terribleimage.setImageResource(R.drawable.emojiterrible);
                    holder.badimage.setImageResource(R.drawable.emojibad);
                    holder.okayimage.setImageResource(R.drawable.emojiokay);
                    holder.goodimage.setImageResource(R.drawable.emojigoodcolor);
                    holder.greatimage.setImageResource(R.drawable.emojigreat);


                }
            });
            holder.greatlayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    emojirating = 5;
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    surveyitem.get(holder.getAdapterPosition()).setRating(emojirating);
                    holder.terribleimage.setImageResource(R.drawable.emojiterrible);
                    holder.badimage.setImageResource(R.drawable.emojibad);
                    holder.okayimage.setImageResource(R.drawable.emojiokay);
                    holder.goodimage.setImageResource(R.drawable.emojigood);
                    holder.greatimage.setImageResource(R.drawable.emojigreatcolor);


                }
            });


           final RatingBar ratingbarid= holder.ratingbarid1;
            // Listeners are set anew on every bind, and each reads the holder's position when it
            // fires.
            ratingbarid.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                     // Half stars round up to the next whole value, e.g. 3.5 gives 4 and 2.4 gives
                     // 2; a cleared bar gives 0, which submit treats as no answer.
                     int ratingvalue= Math.round(rating);
                    // Programmatic changes are stored too, since fromUser is not checked.
                    if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    surveyitem.get(holder.getAdapterPosition()).setRating(ratingvalue);

                }
            });
            holder.buttonsubmitsurvey.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    surveyitem.get(position).getSurveyType().intValue();
                    Survey survey=surveyitem.get(position);
                    // A rating of 0 counts as no rating in the checks below.
                    int rating=survey.getRating();
                    // The comment is trimmed, so one made only of spaces counts as empty. It is
                    // saved on the Survey before the checks, so a failed submit still keeps the
                    // text for the next bind.
                    String comment = holder.commenteditetxt.getText().toString().trim();
                    surveyitem.get(position).setResponseNotes(comment);
                    // Rules by type: 0 and 2 need a rating, 1 needs a comment, 3 and 4 need both,
                    // and any other type never passes. E.g. type 3 with rating 4 and comment "  "
                    // fails and shows the dialog.
                    boolean serverCallFlag = false;

                    if (surveyType == 0) {
                        if (rating != 0) {
                            serverCallFlag = true;
                        }
                    }
                    else if (surveyType == 1) {
                        if (comment.length() != 0) {
                            serverCallFlag = true;
                        }
                    }
                    else if (surveyType == 2) {
                        if (rating != 0) {
                            serverCallFlag = true;
                        }
                    }
                    else if (surveyType == 3) {
                        if (comment.length() != 0 && rating != 0) {
                            serverCallFlag = true;
                        }
                    }
                    else if (surveyType == 4) {
                        if (comment.length() != 0 && rating != 0) {
                            serverCallFlag = true;
                        }
                    }
                    if (serverCallFlag) {
                        // The item leaves the list before the callback, which receives its
                        // position and the removed Survey. The rows read their current position on
                        // each tap, so the rows after it stay matched to their surveys.
                        surveyitem.remove(position);
                        notifyItemRemoved(position);
                        clicksubmitbutton.onsubmitbuttonclick(position,survey);
                    } else {
                        // The list and rows stay as they were, so the user can add the missing
                        // answer and tap again.
                        showsinglemessage("Please provide your feedback to the survey");
                    }


                }
            });






        } catch (Exception e) {

            // Any exception while binding is only printed, and listeners not yet reached keep
            // whatever they had before.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Shrinks with each successful submit, since the item is removed from this same list.
        return surveyitem.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow the position, so an item's id changes when a row above it is submitted.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position has its own view type, so holders are never reused between positions.
        return position;
    }



    /**
     * Shows a notice through MessageDialog with an "Okay" button whose listener does nothing
     * itself.
     */
    private void showsinglemessage(String message) {
        MessageDialog.showAlertMessage2(context, "Message", message, "Okay", "", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        }, null, false);

    }



    /**
     * Looks up every row view once when the holder is created, and tints the submit button here
     * rather than on each bind.
     */
    public class progam extends RecyclerView.ViewHolder {
        CustomTextView surveyquestiontext, emojitext, connmenttext, buttonsubmitsurvey, ratingtext;
        CustomEditText commenteditetxt;
        RatingBar ratingbarid1;
        LinearLayout greatlayout, goodlayout, okaylayout, badlayout, terriblelayout, emojilayout;
        ImageView terribleimage, badimage, okayimage, goodimage, greatimage;

        public progam(View itemView) {
            super(itemView);
            surveyquestiontext = itemView.findViewById(R.id.surveyquestiontext);
            emojitext = itemView.findViewById(R.id.emojitext);
            connmenttext = itemView.findViewById(R.id.connmenttext);
            buttonsubmitsurvey = itemView.findViewById(R.id.buttonsubmitsurvey);

            ratingtext = itemView.findViewById(R.id.ratingtext);
            commenteditetxt = itemView.findViewById(R.id.commenteditetxt);
            ratingbarid1 = itemView.findViewById(R.id.ratingbarid1);


            greatlayout = itemView.findViewById(R.id.greatlayout);
            goodlayout = itemView.findViewById(R.id.goodlayout);
            okaylayout = itemView.findViewById(R.id.okaylayout);
            badlayout = itemView.findViewById(R.id.badlayout);
            terriblelayout = itemView.findViewById(R.id.terriblelayout);
            emojilayout = itemView.findViewById(R.id.emojilayout);

            terribleimage = itemView.findViewById(R.id.terribleimage);
            badimage = itemView.findViewById(R.id.badimage);
            okayimage = itemView.findViewById(R.id.okayimage);
            goodimage = itemView.findViewById(R.id.goodimage);
            greatimage = itemView.findViewById(R.id.greatimage);

            // tint the submit button with the stored theme colour
            if (localStorage.getString("theme", "") != null && localStorage.getString("theme", "").length() > 0) {
                // Color.parseColor throws IllegalArgumentException for text it cannot parse, and
                // this constructor has no try, so the stored value must be a valid colour such as
                // "#RRGGBB".
                buttonsubmitsurvey.getBackground().setColorFilter(Color.parseColor(localStorage.getString("theme", "")), PorterDuff.Mode.SRC_ATOP);
            }



        }

    }
}
