/*
 * Account profile: name, surname, email, facebook_uid, birthday, gender, authentication_token,
 * three picture sizes and phone, all strings.
 */
package com.sytanex.app2.model;

public class ProfileResult extends ElementWithId {
	public String name;
    public String surname;
    public String email;
    public String facebook_uid;
    public String birthday;
    public String gender;
    public String authentication_token;
    public String profile_picture_big;
    public String profile_picture_medium;
    public String profile_picture_small;
    public String phone;

    @Override
    public String toString() {
        // Prints each declared field wrapped in single quotes, so a null field appears as 'null'.
        // The inherited id is left out.
        return "ProfileResult{" +
                "name='" + name + '\'' +
                ", surname='" + surname + '\'' +
                ", email='" + email + '\'' +
                ", facebook_uid='" + facebook_uid + '\'' +
                ", birthday='" + birthday + '\'' +
                ", gender='" + gender + '\'' +
                ", authentication_token='" + authentication_token + '\'' +
                ", profile_picture_big='" + profile_picture_big + '\'' +
                ", profile_picture_medium='" + profile_picture_medium + '\'' +
                ", profile_picture_small='" + profile_picture_small + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }
}
