/*
 * Shows one finished cooking step by inflating the step box layout, centring it, and filling the
 * image, title and description from a StepBoxData. The constructor sets a flag so that a fade-in
 * plays the first time the view's window becomes visible, and only that time.
 */
package air.mobile.component.RecipeCreateEditFrom;

import air.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 *
 * StepBox
 * The displaying purpose of a step box after each step of cooking process is completed with all
 * three attributes, Image, Title and Description filled.
 *
 */
public class StepBox extends RelativeLayout{


    /*
    Entrance Animation put in effect only when the view is just created.
     */
    private boolean isJustCreated = false;
    /**
     * Weak, so the view does not keep the context alive; if the context has been cleared, the
     * fade-in is skipped.
     */
    private WeakReference<Context> contextWeakReference;

    public StepBox(Context context, StepBoxData stepBoxData) {
        super(context);
        isJustCreated = true;
        contextWeakReference = new WeakReference<Context>(context);
        this.setPadding(15, 15, 15, 15);

        // inflate the step box layout
        View view = LayoutInflater.from(context).inflate(R.layout.recipe_step_box, this, false);

        // Passing this view as root without attaching lets the inflater build matching params. If
        // none come back, full width with wrapped height is used before centring.
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if(rl == null){
            rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        rl.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(rl);

        ImageView PhotoImage = (ImageView)view.findViewById(R.id.PhotoImage);
        if (PhotoImage != null){
            PhotoImage.setImageURI(stepBoxData.getUri());
        }


        TextView step_title_text = (TextView)view.findViewById(R.id.step_title_text);
        if (step_title_text != null){
            step_title_text.setText(stepBoxData.getTitle());
        }

        TextView step_description_text = (TextView)view.findViewById(R.id.step_description_text);
        if (step_description_text != null){
            // An empty description shows the title instead, the same fallback initWithData applies
            // in the dialog. getDescription must not return null here.
            if(stepBoxData.getDescription().isEmpty()){
                step_description_text.setText(stepBoxData.getTitle());
            }else {
                step_description_text.setText(stepBoxData.getDescription());
            }
        }

        addView(view);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility){
        super.onWindowVisibilityChanged(visibility);
        switch (visibility){
            case VISIBLE: // entrance animation
                // The flag is cleared after the first run, so later visibility changes, such as
                // returning to the screen, do not replay the fade.
                if (isJustCreated
                        && contextWeakReference != null && contextWeakReference.get() != null){
                    Animation animation = AnimationUtils.loadAnimation(contextWeakReference.get(), R.anim.abc_fade_in);
                    startAnimation(animation);
                    isJustCreated = false;
                }
                break;
            default:
                break;
        }
    }
}
