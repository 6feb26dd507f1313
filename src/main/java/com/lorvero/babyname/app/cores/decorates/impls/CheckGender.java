/*
 * Turns two image elements into an either-or gender selector. A tap on either element, or a call
 * to checkMale, checkFemale or setGender, first resets both images to their normal drawables. It
 * then shows the checked drawable on the chosen element, stores the gender and notifies the
 * listener if one is set. The constructor runs init, which wires the click handlers and applies
 * the default selection at once. Because of that, a listener registered later with
 * setCheckListener is not told about the initial choice.
 */
package com.lorvero.babyname.app.cores.decorates.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.interfaces.ICheckGender;
import com.lorvero.babyname.app.cores.decorates.listeners.OnCheckGenderListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class CheckGender implements ICheckGender {

    /**
     * Codes returned by getGender and passed to onChecked; only GENDER_MALE is ever tested for, so
     * any other value is treated as female.
     */
    public static final int GENDER_FEMALE = 0;
    static final int GENDER_FEMALE_NORMAL_RESOURCE = R.drawable.icon_female;
    static final int GENDER_FEMALE_CHECKED_RESOURCE = R.drawable.icon_female_selected;
    public static final int GENDER_MALE = 1;
    static final int GENDER_MALE_NORMAL_RESOURCE = R.drawable.icon_male;
    static final int GENDER_MALE_CHECKED_RESOURCE = R.drawable.icon_male_selected;

    SNElement male;
    SNElement female;
    int gender;
    OnCheckGenderListener onCheckGenderListener;


    /**
     * The arguments are swapped here and swapped back in the constructor's call to init, so init
     * receives the male and female elements in their original roles.
     */
    public static CheckGender instance(SNElement male, SNElement female){
        return new CheckGender(female, male);
    }

    public static CheckGender instance(SNElement male, SNElement female, int defaultCheckedGender){
        return new CheckGender(female, male, defaultCheckedGender);
    }

    /**
     * Starts with GENDER_MALE checked.
     */
    CheckGender(SNElement male, SNElement female){
        this.init(female, male, GENDER_MALE);
    }

    CheckGender(SNElement male, SNElement female, int defaultCheckedGender){
        this.init(female, male, defaultCheckedGender);
    }

    void init(SNElement male, SNElement female, final int defaultCheckedGender){
        this.female = female;
        this.male = male;

        this.female.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement el) {
                checkFemale();
            }
        });

        this.male.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement el) {
                checkMale();
            }
        });

        // Applies the default through the same methods a tap uses, so the images and the gender
        // field start consistent.
        if(defaultCheckedGender == GENDER_MALE){
            checkMale();
        }else{
            checkFemale();
        }
    }

    /**
     * Resetting both images before one is marked keeps exactly one element showing its checked
     * drawable.
     */
    void restore(){
        male.image(GENDER_MALE_NORMAL_RESOURCE);
        female.image(GENDER_FEMALE_NORMAL_RESOURCE);
    }

    @Override
    public void checkMale(){
        restore();
        male.image(GENDER_MALE_CHECKED_RESOURCE);
        gender = GENDER_MALE;
        if(onCheckGenderListener != null){
            onCheckGenderListener.onChecked(gender);
        }
    }

    @Override
    public void checkFemale(){
        restore();
        female.image(GENDER_FEMALE_CHECKED_RESOURCE);
        gender = GENDER_FEMALE;
        if(onCheckGenderListener != null){
            onCheckGenderListener.onChecked(gender);
        }
    }

    @Override
    public int getGender(){
        return gender;
    }

    @Override
    public void setGender(int gender) {
        if(gender == GENDER_MALE){
            checkMale();
        }else{
            checkFemale();
        }
    }

    @Override
    public void setCheckListener(OnCheckGenderListener onCheckGenderListener){
        this.onCheckGenderListener = onCheckGenderListener;
    }




}
