/*
 * Builds a two-column panel of labelled dropdowns for recipe attributes and lets callers read or
 * preset each choice by display name or by option id. The constructor passes the option data to
 * viewConstructLeft, which builds technique and difficulty, and then to viewConstructRight, which
 * builds taste, an hour-and-minute pair and a time-required dropdown. Each of these copies its
 * Option_List_Data into parallel name and id lists and passes them, with a title from
 * LanguageHelper, to subSpinnerType1 or subSpinnerType2. Every getter and setter below delegates
 * to the spinner fields set there.
 */
package air.mobile.component.RecipeSpinners;

import air.R;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Data;
import air.dispatcher.DataHolder.Option_List_Data_Set.Option_List_Item;
import air.functional_class.LanguageHelper;
import air.mobile.component.RecipeSpinners.subSpinner.subSpinnerType1;
import air.mobile.component.RecipeSpinners.subSpinner.subSpinnerType2;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class RecipeSpinners extends LinearLayout{
    private Context context;

    /**
     * Set only by the constructor's two build methods; the accessors below use them without null
     * checks.
     */
    private subSpinnerType1 techniqueSpinner;
    private subSpinnerType1 difficultySpinner;
    private subSpinnerType1 tasteSpinner;
    private subSpinnerType1 timeRequiredSpinner;
    /**
     * Holds hour and minute together: value1 and id1 come from hourData, and value2 and id2 come
     * from minData, matching the argument order at construction.
     */
    private subSpinnerType2 timeSpinner;

    /**
     * Name getters return the selected option's text as the sub-spinner reports it, not its id.
     */
    public String getTech(){
        return techniqueSpinner.getValue();
    }
    public String getDifficulty(){
        return difficultySpinner.getValue();
    }
    public String getTaste(){
        return tasteSpinner.getValue();
    }
    public String getHour(){
        return timeSpinner.getValue1();
    }
    public String getMin(){
        return timeSpinner.getValue2();
    }

    /**
     * Each id is the Option_List_Item id stored at the same index as the selected name, not an
     * Android view id.
     */
    public int getTechID(){return techniqueSpinner.getId();}
    public int getDifficultyID(){return difficultySpinner.getId();}
    public int getTasteID(){return tasteSpinner.getId();}
    public int getHourID(){return timeSpinner.getId1();}
    public int getMinID(){return timeSpinner.getId2();}

    /**
     * Setters select the first option whose name equals the argument ignoring case; a name with no
     * match leaves the current selection as it was.
     */
    public void setTech(String tech){
        techniqueSpinner.setValue(tech);
    }
    public void setDifficulty(String difficulty){
        difficultySpinner.setValue(difficulty);
    }
    public void setTaste(String taste){
        tasteSpinner.setValue(taste);
    }
    public void setHour(String hour){
        timeSpinner.setValue1(hour);
    }
    public void setMin(String min){
        timeSpinner.setValue2(min);
    }
    public void setTimeRequiredOption(String option){
        timeRequiredSpinner.setValue(option);
    }

    public RecipeSpinners(Context context, Option_List_Data hourData, Option_List_Data minData, Option_List_Data TechniqueData, Option_List_Data TasteData, Option_List_Data DifficultyData, Option_List_Data TimeRequiredData) {
        super(context);
        this.context = context;
        // A weight sum of 2, with each column at weight 1, splits the width evenly, e.g. 720 px
        // gives each column 360 px.
        this.setWeightSum(2);
        this.setOrientation(LinearLayout.HORIZONTAL);

        // The left column is added first, so in this horizontal layout technique and difficulty
        // sit to the left of the right column.
        viewConstructLeft(TechniqueData,DifficultyData);

        viewConstructRight(hourData,minData,TasteData, TimeRequiredData);
    }

    private void viewConstructRight(Option_List_Data hourData, Option_List_Data minData, Option_List_Data TasteData, Option_List_Data TimeRequiredData){
        LinearLayout spinnersRight = new LinearLayout(context);
        spinnersRight.setOrientation(LinearLayout.VERTICAL);
        spinnersRight.setWeightSum(2); //main need have weight sum
        // Zero width with weight 1 lets the parent size this column purely from its weight share.
        LinearLayout.LayoutParams rightContainerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightContainerParams.weight = 1;
        spinnersRight.setLayoutParams(rightContainerParams);

        ArrayList<Integer> tasteListId = new ArrayList<Integer>();
        ArrayList<String> tasteList = new ArrayList<String>();
        // Names and ids are copied into parallel lists in iteration order, so index i of both
        // refers to the same item; e.g. items (3, Sweet) and (5, Spicy) give names [Sweet, Spicy]
        // and ids [3, 5].
        for (Option_List_Item option_list_item:TasteData) {
            tasteListId.add(option_list_item.getId());
            tasteList.add(option_list_item.getName());
        }
        // Zero height with weight 1 gives each child an equal share of the column's height against
        // its weight sum.
        LinearLayout.LayoutParams tasteParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        tasteParams.weight = 1;
        tasteSpinner = new subSpinnerType1(context, LanguageHelper.getInstance().getTranslatedWord("Taste"), tasteList,tasteListId);
        tasteSpinner.setLayoutParams(tasteParams);
        spinnersRight.addView(tasteSpinner);

        ArrayList<Integer> hourListId = new ArrayList<Integer>();
        ArrayList<String> hourList = new ArrayList<String>();
        for (Option_List_Item option_list_item:hourData){
            hourListId.add(option_list_item.getId());
            hourList.add(option_list_item.getName());
        }
        ArrayList<Integer> minListId = new ArrayList<Integer>();
        ArrayList<String> minList = new ArrayList<String>();
        for (Option_List_Item option_list_item:minData) {
            minListId.add(option_list_item.getId());
            minList.add(option_list_item.getName());
        }
        // One two-part spinner takes both lists: the hour pair first and the minute pair second,
        // each with its own translated sub-title.
        timeSpinner = new subSpinnerType2(context, LanguageHelper.getInstance().getTranslatedWord("Time Required"),
                LanguageHelper.getInstance().getTranslatedWord("hour"), hourList,hourListId,
                LanguageHelper.getInstance().getTranslatedWord("min"),minList,minListId);
        LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        timeParams.weight = 1;
        timeSpinner.setLayoutParams(timeParams);
        spinnersRight.addView(timeSpinner);

        ArrayList<Integer> timeListId = new ArrayList<Integer>();
        ArrayList<String> timeList = new ArrayList<String>();
        // Same name and id copy as above, for the time-required options.
        for (Option_List_Item option_list_item:TimeRequiredData) {
            timeListId.add(option_list_item.getId());
            timeList.add(option_list_item.getName());
        }
        LinearLayout.LayoutParams timeRequiredParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        timeRequiredParams.weight = 1;
        timeRequiredSpinner = new subSpinnerType1(context, LanguageHelper.getInstance().getTranslatedWord("Time Required"), timeList,timeListId);
        timeRequiredSpinner.setLayoutParams(timeRequiredParams);

        this.addView(spinnersRight);
    }

    private void viewConstructLeft(Option_List_Data TechniqueData, Option_List_Data DifficultyData){
        LinearLayout spinnersLeft = new LinearLayout(context);
        spinnersLeft.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams leftContainerParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftContainerParams.weight = 1;
        spinnersLeft.setLayoutParams(leftContainerParams);
        // Only the left column gets a background drawable.
        spinnersLeft.setBackgroundResource(R.drawable.zg_setting_right_1px_border_2);


        ArrayList<Integer> techniqueListId = new ArrayList<Integer>();
        ArrayList<String> techniqueList = new ArrayList<String>();
        for (Option_List_Item option_list_item:TechniqueData){
            techniqueListId.add(option_list_item.getId());
            techniqueList.add(option_list_item.getName());
        }
        LinearLayout.LayoutParams techniqueParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        techniqueParams.weight = 1;
        techniqueSpinner = new subSpinnerType1(context, LanguageHelper.getInstance().getTranslatedWord("Technique"), techniqueList,techniqueListId);
        techniqueSpinner.setLayoutParams(techniqueParams);

        ArrayList<Integer> difficultyListId = new ArrayList<Integer>();
        ArrayList<String> difficultyList = new ArrayList<String>();
        for (Option_List_Item option_list_item:DifficultyData) {
            difficultyListId.add(option_list_item.getId());
            difficultyList.add(option_list_item.getName());
        }
        LinearLayout.LayoutParams difficultyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
        difficultyParams.weight=1;
        difficultySpinner = new subSpinnerType1(context,LanguageHelper.getInstance().getTranslatedWord("Difficulty"), difficultyList,difficultyListId);
        difficultySpinner.setLayoutParams(difficultyParams);

        // Add order sets vertical order: technique above difficulty.
        spinnersLeft.addView(techniqueSpinner);
        spinnersLeft.addView(difficultySpinner);

        this.addView(spinnersLeft);
    }
}
