package air.functional_class;

import org.apache.commons.validator.routines.EmailValidator;

public class EmailHostLinkPhaser {

    public static String Phase(String emailAddressString){
        String defaultReturn = "https://www.google.com";
        EmailValidator emailValidator = EmailValidator.getInstance();
        if(emailValidator.isValid(emailAddressString)){
            String[] splitString = emailAddressString.split("@");
            // A valid address whose quoted local part also contains '@' splits into more than two
            // pieces and gets the default.
            if(splitString.length == 2) {
                return "http://" + splitString[1];
            }
        }
        return defaultReturn;
    }

}
