/*
 * Creates, edits or deletes a member recipe through a POST request whose target is
 * handle_member_recipe. The nested Data is built with the recipe's scalar fields and main image,
 * then filled through addTags, addIngredients and addSteps, and setType and setEnable can still
 * change it before sending. Language, OS and app version are read from Globals at construction.
 * The inner Callable flattens Data into an insertion-ordered map, expands each step into indexed
 * brief, photo and index entries, and returns the result of APIRequestManager_POST unchanged. The
 * steps map is read only inside call(), so steps must be added before it runs.
 */
package air.server_request_callable.post;

import air.functional_class.APIRequestManager_POST;
import air.global_variable_set.Globals;

import android.nfc.FormatException;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.Callable;

public class handle_recipe
{
    public static final String tag = "SERVER_REQUEST_HANDLE_RECIPE";

    private Data para;
    private String Domain;

    public handle_recipe(String Domain, Serializable data) throws FormatException
    {
        if(data instanceof Data)
            this.para = (Data) data;
        else
            throw new FormatException();

        this.Domain = Domain;
    }

    public Callable getCallable()
    {
        return new mCallable();
    }

    //<editor-fold desc="Internal Class">
    public static class Data implements Serializable
    {
        private Type type;
        private String brief, title, difficulty, technique, taste, password;
        private int hour, mins, user_id, recipe_blogger_id;
        /**
         * Defaults to false and is sent as the string "true" or "false" under the isEnable key.
         */
        private boolean isEnable = false;

        private File recipe_image;
        private LinkedList<String> blogger_tags;
        private LinkedList<String> ingredients;
        /**
         * Keyed by step description, so adding a second step with the same text replaces the
         * earlier photo and keeps the first step's position rather than creating a new step.
         */
        private LinkedHashMap<String, File> steps;

        private String language, os, appVersion;

        public Data(Type type, int recipe_blogger_id, String brief, String title, String difficulty, String technique,
                    int hour, int mins, String taste, int user_id, String password, File recipe_image)
        {
            this.type = type;
            this.brief = brief;
            this.title = title;
            this.difficulty = difficulty;
            this.technique = technique;
            this.hour = hour;
            this.mins = mins;
            this.taste = taste;
            this.recipe_blogger_id = recipe_blogger_id;
            this.user_id = user_id;
            this.password = password;

            this.language = Globals.GetGlobalLanguage();
            this.os = Globals.GetAppOS();
            this.appVersion = Globals.GetAppVersion();

            this.recipe_image = recipe_image;
            // The three collections start empty; the getters return these live collections rather
            // than copies, so callers can also modify them.
            this.blogger_tags = new LinkedList<>();
            this.ingredients = new LinkedList<>();
            this.steps = new LinkedHashMap<>();
        }

        public String getOs()
        {
            return os;
        }

        public String getTitle()
        {
            return title;
        }

        public String getLanguage()
        {
            return language;
        }

        public String getPassword()
        {
            return password;
        }

        public String getAppVersion()
        {
            return appVersion;
        }

        public String getBrief()
        {
            return brief;
        }

        public int getUser_id()
        {
            return user_id;
        }

        public File getRecipe_image()
        {
            return recipe_image;
        }

        public int getHour()
        {
            return hour;
        }

        public int getMins()
        {
            return mins;
        }

        public int getRecipe_blogger_id()
        {
            return recipe_blogger_id;
        }

        public LinkedHashMap<String, File> getSteps()
        {
            return steps;
        }

        public LinkedList<String> getBlogger_tags()
        {
            return blogger_tags;
        }

        public LinkedList<String> getIngredients()
        {
            return ingredients;
        }

        public String getDifficulty()
        {
            return difficulty;
        }

        public String getTaste()
        {
            return taste;
        }

        public String getTechnique()
        {
            return technique;
        }

        public Type getType()
        {
            return type;
        }

        /**
         * Null or an empty string adds nothing, while a duplicate tag is appended again because a
         * LinkedList allows repeats.
         */
        public void addTags(String tag)
        {
            if(tag == null || tag.isEmpty())
                return;

            blogger_tags.add(tag);
        }

        public void addIngredients(String ingredient)
        {
            if(ingredient == null || ingredient.isEmpty())
                return;

            ingredients.add(ingredient);
        }

        /**
         * A step is stored only when it has both a non-empty description and a photo; if the photo
         * is missing, the whole step is dropped without notice.
         */
        public void addSteps(String stepsDescription, File stepsPhoto)
        {
            if(stepsDescription == null || stepsDescription.isEmpty() || stepsPhoto == null)
                return;

            steps.put(stepsDescription, stepsPhoto);
        }

        public void setType(Type type)
        {
            this.type = type;
        }

        public boolean isEnable()
        {
            return isEnable;
        }

        public void setEnable(boolean enable)
        {
            isEnable = enable;
        }
    }

    private class mCallable implements Callable
    {
        @Override
        public Object call() throws Exception
        {
            APIRequestManager_POST apiRequest_manager = new APIRequestManager_POST(Domain);

            HashMap<String, Object> request_parameters = new LinkedHashMap<>();

            request_parameters.put("target", "handle_member_recipe");

            // type comes from Type.toString, so a null Type throws NullPointerException here.
            request_parameters.put("type", para.getType().toString());
            request_parameters.put("recipe_blogger_id", String.valueOf(para.getRecipe_blogger_id()));

            request_parameters.put("brief", para.getBrief());
            request_parameters.put("title", para.getTitle());
            // recipe_image is put even when it is null, which LinkedHashMap accepts, so the key is
            // present with a null value.
            request_parameters.put("recipe_image", para.getRecipe_image());
            request_parameters.put("difficulty", para.getDifficulty());
            request_parameters.put("technique", para.getTechnique());

            request_parameters.put("hour", String.valueOf(para.getHour()));
            request_parameters.put("mins", String.valueOf(para.getMins()));
            request_parameters.put("taste", para.getTaste());

            request_parameters.put("user_id", String.valueOf(para.getUser_id()));
            request_parameters.put("password", para.getPassword());

            // No loading parameter is added here, unlike the other requests in this package.
            request_parameters.put("os", para.getOs());
            request_parameters.put("app_version", para.getAppVersion());
            request_parameters.put("language", para.getLanguage());
            request_parameters.put("isEnable", para.isEnable() ? "true" : "false");

            // Step indexes sent to the server start at 1
            int counter = 0;
            // Example with two steps: step_brief[0], step_photo[0] and stepindex[0]=1, then
            // step_brief[1], step_photo[1] and stepindex[1]=2. The key is built before ++counter
            // runs, so keys are zero-based while the values are the incremented Integers.
            for(Map.Entry<String, File> e: para.getSteps().entrySet())
            {
                request_parameters.put("step_brief[" + counter + "]", e.getKey());
                request_parameters.put("step_photo[" + counter + "]", e.getValue());
                request_parameters.put("stepindex[" + counter + "]", ++ counter);
            }

            // Returned without a cast, so callers receive whatever get() yields; the other
            // requests cast it to HashMap.
            return apiRequest_manager.execute(request_parameters).get();
        }
    }
    //</editor-fold>

    //<editor-fold desc="Enum">
    public enum Type
    {
        /**
         * In toString, the constant values 0, 1 and 2 map to "create", "edit" and "delete".
         */
        create(0),
        edit(1),
        delete(2);

        private int value;

        private Type(int Value)
        {
            this.value = Value;
        }

        @Override
        public String toString()
        {
            // The switch has no default branch, so a value outside 0 to 2 would give ""; the three
            // constants cover every case.
            String returnValue = "";

            switch (value)
            {
                case 0:
                    returnValue = "create";
                    break;
                case 1:
                    returnValue = "edit";
                    break;
                case 2:
                    returnValue = "delete";
                    break;
            }

            return returnValue;
        }
    }
    //</editor-fold>
}
