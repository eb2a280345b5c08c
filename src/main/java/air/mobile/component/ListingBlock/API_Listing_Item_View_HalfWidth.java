/*
 * Builds one half-width listing cell. It wraps a ListingBlockA card in a framed container, sets
 * its own padding and background, and plays a grow-and-fade-in animation whenever its window
 * becomes visible. Both constructors build the card first and then pass it to setup. The second
 * constructor also supplies a member name and avatar, which gives the card a member bar.
 */
package air.mobile.component.ListingBlock;

import air.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

public class API_Listing_Item_View_HalfWidth extends RelativeLayout{
    public int getPosition() { return position    ; }
    /**
     * Index handed in at construction and read back through getPosition; layout never uses it.
     */
    public int position;
    public API_Listing_Item_View_HalfWidth(Context context,int position,String image_path,String title,double view_times,double bookmark_num,int ScreenWidth)
    {
        super(context);
        this.position = position;

        // The counts arrive as doubles and become text through String.valueOf, so a count of 12
        // shows as "12.0".
        ListingBlockA list_block = new ListingBlockA(context,null,image_path,title,String.valueOf(view_times),String.valueOf(bookmark_num),ScreenWidth);
        setup(context,list_block,ScreenWidth);
    }
    public API_Listing_Item_View_HalfWidth(Context context,int position,Bitmap image,String image_path,String title,double view_times,double bookmark_num,String member_name,String avatar,int ScreenWidth)
    {
        super(context);
        this.position = position;

        ListingBlockA list_block = new ListingBlockA(context,null,image_path,title,String.valueOf(view_times),String.valueOf(bookmark_num),member_name,avatar,ScreenWidth);
        setup(context,list_block,ScreenWidth);
    }

    /**
     * Nests the card in a padded container, and the container in this view, so two backgrounds
     * stack: the container's drawable just around the card and this view's drawable outside its
     * 10-pixel padding.
     */
    private void setup(Context context,View list_block,int ScreenWidth)
    {
        RelativeLayout format_container  = new RelativeLayout(context);
        RelativeLayout.LayoutParams list_block_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        list_block_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        list_block.setLayoutParams(list_block_LayoutParams);

        RelativeLayout.LayoutParams format_container_LayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        format_container_LayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        format_container.setLayoutParams(format_container_LayoutParams);

        format_container.addView(list_block);
        format_container.setBackgroundResource(R.drawable.zg_setting_api_listing_item_view_halfwidth);
        // One pixel of padding leaves a one-pixel band of the container's background on each side
        // of the card.
        format_container.setPadding(1, 1, 1, 1);
        this.addView(format_container);

        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.zg_setting_rounded_padding);
        setPadding(10, 10, 10, 10);


    }
    /**
     * Runs on every window visibility change, so the entrance animation replays each time the
     * window returns to VISIBLE; INVISIBLE and GONE fall to the default branch and do nothing.
     */
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if(getContext()!=null){
            switch(visibility)
            {
                case View.VISIBLE:
                    Animation animation = AnimationUtils.loadAnimation(getContext(),R.anim.abc_grow_fade_in_from_bottom);
                    startAnimation(animation);
                    break;
                default:
                    break;
            }
        }
    }
}
