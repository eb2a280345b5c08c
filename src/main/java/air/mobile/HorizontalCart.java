/*
 * Builds a white vertical panel holding a title, a horizontally scrolling row and a subtitle, with
 * the row height taken from the screen width of the Activity passed in. Callers put views into the
 * row with addChild and remove them by reference or by the id of a SwipeDownDismissButton.
 * returnItemId reads the row back as a comma-separated id string. The inner catContentHolder
 * adapter keeps parallel lists of item fields and prebuilt SwipeDownDismissButton views, and drops
 * an item when its button reports a delete click.
 */
package air.mobile;

import air.functional_class.DebugHelper;
import air.functional_class.DimensionHelper;
import air.mobile.component.SwipeDownDismissButton;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class HorizontalCart extends LinearLayout {

    private int ScreenWidth ;
    private TextView textView ;
    private TextView subTextView ;
    private LinearLayout scrollViewContainer ;
    private HorizontalScrollView horizontalScrollView ;
    public HorizontalCart(Context context,String titleText,String subTitle) {
        super(context);

        // The context must be an Activity, or this cast throws ClassCastException.
        ScreenWidth= DimensionHelper.ScreenWidth((Activity)context);

        setBackgroundColor(Color.WHITE);
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));


        textView = new TextView(context);
        textView.setPadding(20,20,20,20);
        textView.setText(titleText);
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        horizontalScrollView = new HorizontalScrollView(context);
        // Row height is one fifth of the screen width, e.g. 216 px on a 1080 px wide screen.
        LinearLayout.LayoutParams horizontalScrollView_LayoutParams =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,ScreenWidth/5);
        horizontalScrollView_LayoutParams.setMargins(20,20,20,20);
        horizontalScrollView.setLayoutParams(horizontalScrollView_LayoutParams);
        scrollViewContainer = new LinearLayout(context);
        scrollViewContainer.setOrientation(LinearLayout.HORIZONTAL);
        horizontalScrollView.addView(scrollViewContainer);

        subTextView = new TextView(context);
        subTextView.setPadding(20,20,20,20);
        subTextView.setText(subTitle);
        subTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(textView);
        addView(horizontalScrollView);
        addView(subTextView);

    }

    /**
     * Non-static inner class, so each instance needs an enclosing HorizontalCart. The five lists
     * are aligned by index, and every add and delete changes all of them at the same position.
     */
    public class catContentHolder extends BaseAdapter implements SwipeDownDismissButton.OnDeleteClickListener{

        ArrayList<String>  imagePath = new ArrayList<>();
        ArrayList<String>  mainType = new ArrayList<>();
        ArrayList<String>  subType = new ArrayList<>();
        ArrayList<Integer> id = new ArrayList<>();
        ArrayList<View> viewHolder = new ArrayList<>();

        Context context ;

        public catContentHolder(Context context){
            this.context = context;
        }

        public boolean addItem(String imagePath, String mainType, String subType, String id){
            boolean isAddItemSucceed = true
                    ;
            try {
                // The id is parsed before any list is touched, so a non-numeric id returns false
                // without leaving the lists out of step.
                int int_id = Integer.parseInt(id);

                this.imagePath.add(imagePath);
                this.mainType.add(mainType);
                this.subType.add(subType);
                this.id.add(int_id);
                // Each item's view is built once here and handed out as-is by getView.
                SwipeDownDismissButton Label_scrollToDelete = new SwipeDownDismissButton(context ,imagePath, mainType, subType ,int_id);
                Label_scrollToDelete.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT ,  LinearLayout.LayoutParams.MATCH_PARENT));

                Label_scrollToDelete.setOnDeleteClickListener(this);

                viewHolder.add(Label_scrollToDelete);

                notifyDataSetChanged();
            }catch (NumberFormatException NFE){

                //存在錯誤內容
                DebugHelper.PrintErrorMessage("Inspiration add item error : " +  NFE.toString());
                isAddItemSucceed = false ;
            }


            return isAddItemSucceed;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View v;
            // Both branches return the stored view for the position, so convertView is never
            // recycled.
            if (convertView == null) {

                v = viewHolder.get(position);
            }else{
                v = viewHolder.get(position);
            }

            return v;
        }

        @Override
        public long getItemId(int position) {
            // Reports the numeric id given to addItem, not the position.
            return id.get(position);
        }

        @Override
        public Object getItem(int position) {
            Map<String , String > item = new LinkedHashMap<>();
            item.put("imagePath" ,imagePath.get(position) );
            item.put("mainType" , mainType.get(position));
            item.put("subType" , subType.get(position));
            item.put("id" , String.valueOf(id.get(position)));

            return item ;
        }

        @Override
        public int getCount() {
            return id.size();
        }

        @Override
        public void OnDeleteClick(View v ,int ID) {
            // indexOf boxes the int and matches by value, so with duplicate ids only the first
            // match is removed. An unknown id does nothing.
            int index =  id.indexOf(ID);
            if (index != -1){
                imagePath.remove(index);
                // index is an int, so List.remove(int) removes by position here, not by value.
                id.remove(index);
                mainType.remove(index);
                subType.remove(index);
                viewHolder.remove(index);

                notifyDataSetChanged();

            }

        }
    }
    public void addChild(View view){
        scrollViewContainer.addView(view);
    }
    public void deleteChild(View view){
        for (int i = 0; i < scrollViewContainer.getChildCount(); i ++){
            if (scrollViewContainer.getChildAt(i).equals(view)){
                scrollViewContainer.removeViewAt(i);
            }
        }
    }

    public void deleteChildByID(int id){
        for (int i = 0; i < scrollViewContainer.getChildCount(); i ++){
            // Only SwipeDownDismissButton children are compared by id; other children are left
            // alone.
            if (scrollViewContainer.getChildAt(i) instanceof SwipeDownDismissButton){
                SwipeDownDismissButton temp = (SwipeDownDismissButton)scrollViewContainer.getChildAt(i);
                if ( temp.getThis_id() == id){
                    deleteChild(temp);
                }
            }
        }
    }

    public String returnItemId() {
        String itemIDString = "";
        // A comma follows every child except the last, whether or not it is a button. For example,
        // buttons with ids 3 and 7 give "3,7", and an empty row gives "".
        for (int i = 0; i < scrollViewContainer.getChildCount(); i ++){

            if (scrollViewContainer.getChildAt(i) instanceof SwipeDownDismissButton){
                SwipeDownDismissButton temp = (SwipeDownDismissButton) scrollViewContainer.getChildAt(i);
                itemIDString = itemIDString + String.valueOf(temp.getThis_id());
            }
            if (i != scrollViewContainer.getChildCount() - 1){
                itemIDString = itemIDString +",";
            }
        }

        return itemIDString ;
    }
}
