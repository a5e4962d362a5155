/*
 * Stand-in for c.d.a.g.c_2, the rate dialog of an obfuscated third-party library that no
 * registry serves. It has only the members MainActivity.showRateDialog calls: a rating
 * dialog that opens the store page for a high rating and a feedback form for a low one.
 */
package c.d.a.g;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class c_2 {
    public interface FeedbackListener {
        void onFeedback(String feedback);
    }

    private static final String PREFS = "rate_dialog";
    private static final String KEY_NEVER = "never";
    private static final String KEY_FIRST_ASKED = "first_asked";
    private static final long DAY_MS = 24L * 60 * 60 * 1000;

    private final Context context;
    private float threshold;
    private String title, formTitle, formHint, formCancel, formSubmit, neverText, closeText;
    private int ratingColor, ratingBackgroundColor, days;
    private FeedbackListener feedbackListener;

    public c_2(Context context) {
        this.context = context;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setFormTitle(String formTitle) {
        this.formTitle = formTitle;
    }

    public void setFormHint(String formHint) {
        this.formHint = formHint;
    }

    public void setFormCancelText(String formCancel) {
        this.formCancel = formCancel;
    }

    public void setFormSubmitText(String formSubmit) {
        this.formSubmit = formSubmit;
    }

    public void setNeverText(String neverText) {
        this.neverText = neverText;
    }

    public void setCloseText(String closeText) {
        this.closeText = closeText;
    }

    public void setRatingColor(int ratingColorRes) {
        ratingColor = ratingColorRes;
    }

    public void setRatingBackgroundColor(int ratingBackgroundColorRes) {
        ratingBackgroundColor = ratingBackgroundColorRes;
    }

    public void setFeedbackListener(FeedbackListener listener) {
        feedbackListener = listener;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public Dialog create() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Dialog dialog = new Dialog(context) {
            // With a day count, shows only once the days have passed and "never" was not chosen.
            @Override
            public void show() {
                if (days > 0) {
                    long now = System.currentTimeMillis();
                    if (!prefs.contains(KEY_FIRST_ASKED)) {
                        prefs.edit().putLong(KEY_FIRST_ASKED, now).apply();
                    }
                    if (prefs.getBoolean(KEY_NEVER, false)
                            || now - prefs.getLong(KEY_FIRST_ASKED, now) < days * DAY_MS) {
                        return;
                    }
                }
                super.show();
            }
        };
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        RatingBar ratingBar = new RatingBar(context);
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(color(ratingColor)));
        ratingBar.setProgressBackgroundTintList(ColorStateList.valueOf(color(ratingBackgroundColor)));
        root.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        EditText field = new EditText(context);
        field.setHint(formHint);
        field.setVisibility(View.GONE);
        root.addView(field);

        LinearLayout buttons = new LinearLayout(context);
        Button first = new Button(context);
        Button second = new Button(context);
        buttons.addView(first);
        buttons.addView(second);
        root.addView(buttons);

        first.setText(neverText);
        first.setOnClickListener(v -> {
            prefs.edit().putBoolean(KEY_NEVER, true).apply();
            dialog.dismiss();
        });
        second.setText(closeText);
        second.setOnClickListener(v -> {
            if (days > 0) {
                prefs.edit().putLong(KEY_FIRST_ASKED, System.currentTimeMillis()).apply();
            }
            dialog.dismiss();
        });

        // Acts on any change, not only fromUser, so a rating set in code counts too.
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            if (rating >= threshold) {
                openStorePage();
                dialog.dismiss();
                return;
            }
            // Turns the dialog into the feedback form; the two buttons become cancel and submit.
            titleView.setText(formTitle);
            ratingBar.setVisibility(View.GONE);
            field.setVisibility(View.VISIBLE);
            first.setText(formCancel);
            first.setOnClickListener(v -> dialog.dismiss());
            second.setText(formSubmit);
            second.setOnClickListener(v -> {
                String feedback = field.getText().toString();
                if (feedback.trim().isEmpty()) {
                    return;
                }
                feedbackListener.onFeedback(feedback);
                dialog.dismiss();
            });
        });

        dialog.setContentView(root);
        return dialog;
    }

    @SuppressWarnings("deprecation")
    private int color(int colorRes) {
        return context.getResources().getColor(colorRes);
    }

    private void openStorePage() {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + context.getPackageName())));
    }
}
