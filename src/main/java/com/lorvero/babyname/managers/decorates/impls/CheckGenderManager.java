/*
 * Drives a two-element gender picker. init binds clicks on the male and female elements to
 * checkMale and checkFemale, then applies the starting gender. Each check first calls restore to
 * put both images back to normal, then shows the selected image, records the gender and notifies
 * the listener if one is set. Any gender value other than GENDER_MALE is treated as female.
 */
package com.lorvero.babyname.managers.decorates.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.decorates.interfaces.ICheckGenderManager;
import com.lorvero.babyname.managers.decorates.listeners.OnCheckGenderListener;
import com.sn.interfaces.SNOnClickListener;
import com.sn.main.SNElement;

public class CheckGenderManager extends BaseManager implements ICheckGenderManager{

    final static int GENDER_FEMALE_CHECKED_RESOURCE = R.drawable.icon_female_selected;
    final static int GENDER_FEMALE_NORMAL_RESOURCE = R.drawable.icon_female;
    final static int GENDER_MALE_CHECKED_RESOURCE = R.drawable.icon_male_selected;
    final static int GENDER_MALE_NORMAL_RESOURCE = R.drawable.icon_male;

    /**
     * Only 1 selects male; init and setGender send every other value, not just 0, down the female
     * branch.
     */
    public final static int GENDER_MALE = 1;
    public final static int GENDER_FEMALE = 0;

    SNElement male;
    SNElement female;

    int gender;

    OnCheckGenderListener onCheckGenderListener;

    /**
     * This constructor defaults to male. No listener exists yet during construction, so the
     * initial check changes the images without calling onChecked.
     */
    public CheckGenderManager(SNElement male, SNElement female){
        super(male);
        init(male, female, GENDER_MALE);
    }

    public CheckGenderManager(SNElement male, SNElement female, int gender){
        super(male);
        init(male, female, gender);
    }

    @Override
    public void checkMale() {
        // Resetting both images first makes sure only one element ever shows the selected image,
        // whichever element was selected before.
        restore();
        male.image(GENDER_MALE_CHECKED_RESOURCE);
        gender = GENDER_MALE;
        if(null != onCheckGenderListener)
            onCheckGenderListener.onChecked(gender);
    }

    @Override
    public void checkFemale() {
        restore();
        female.image(GENDER_FEMALE_CHECKED_RESOURCE);
        gender = GENDER_FEMALE;
        if(null != onCheckGenderListener)
            onCheckGenderListener.onChecked(gender);
    }

    @Override
    public int getGender() {
        return gender;
    }

    @Override
    public void setGender(int gender) {
        // checkMale or checkFemale overwrites this assignment right away. For example,
        // setGender(5) runs checkFemale and leaves gender at 0. setGender also notifies the
        // listener.
        this.gender = gender;
        if(gender == GENDER_MALE)
            checkMale();
        else
            checkFemale();
    }

    @Override
    public void setCheckListener(OnCheckGenderListener onCheckGenderListener){
        this.onCheckGenderListener = onCheckGenderListener;
    }

    /**
     * The male and female fields must be assigned before the click handlers and the initial check
     * run, because checkMale, checkFemale and restore all use both fields.
     */
    void init(SNElement male, SNElement female, int gender){
        this.female = female;
        this.male = male;
        this.female.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                checkFemale();
            }
        });
        this.male.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement view) {
                checkMale();
            }
        });
        if(gender == GENDER_MALE)
            checkMale();
        else
            checkFemale();
    }

    void restore(){
        male.image(GENDER_MALE_NORMAL_RESOURCE);
        female.image(GENDER_FEMALE_NORMAL_RESOURCE);
    }
}
