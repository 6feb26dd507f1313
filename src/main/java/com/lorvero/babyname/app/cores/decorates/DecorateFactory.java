/*
 * Central place where screens get decorator objects for their UI elements. Each method wraps the
 * given SNElement or SNManager in a concrete implementation and returns it behind its interface
 * type, so callers depend only on the interfaces. Some creators are instance methods reached
 * through the lazily created shared instance. The detail-content, upload-image and name-option
 * creators are static and need no instance. The factory keeps no state besides that shared
 * instance.
 */
package com.lorvero.babyname.app.cores.decorates;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.cores.decorates.impls.CheckGender;
import com.lorvero.babyname.app.cores.decorates.impls.DictDetailContent;
import com.lorvero.babyname.app.cores.decorates.impls.NameDetailContent;
import com.lorvero.babyname.app.cores.decorates.impls.NameOptionElement;
import com.lorvero.babyname.app.cores.decorates.impls.SelectBirthday;
import com.lorvero.babyname.app.cores.decorates.impls.SelectMultipleSource;
import com.lorvero.babyname.app.cores.decorates.impls.SelectRegion;
import com.lorvero.babyname.app.cores.decorates.impls.SelectSourceActionSheet;
import com.lorvero.babyname.app.cores.decorates.impls.Switch;
import com.lorvero.babyname.app.cores.decorates.impls.UploadImage;
import com.lorvero.babyname.app.cores.decorates.interfaces.ICheckGender;
import com.lorvero.babyname.app.cores.decorates.interfaces.IDetailContent;
import com.lorvero.babyname.app.cores.decorates.interfaces.INameOptionElement;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectBirthday;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectMultipleSource;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectRegion;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISelectSource;
import com.lorvero.babyname.app.cores.decorates.interfaces.ISwitch;
import com.lorvero.babyname.app.cores.decorates.interfaces.IUploadImage;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.domains.Name;
import com.sn.main.SNElement;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.Calendar;

public class DecorateFactory {

    /**
     * Shared instance: null until the first call to instance(), which creates it and reuses it
     * from then on.
     */
    static DecorateFactory factory;
    public static DecorateFactory instance(){
        if(factory == null){
            factory = new DecorateFactory();
        }
        return factory;
    }

    /**
     * defaultCheckedGender is compared only against CheckGender.GENDER_MALE, so any other value
     * starts with female checked.
     */
    public ICheckGender createCheckGender(SNElement male, SNElement female, int defaultCheckedGender){
        return CheckGender.instance(male, female, defaultCheckedGender);
    }

    /**
     * With no default given, the male option starts checked.
     */
    public ICheckGender createCheckGender(SNElement male, SNElement female){
        return CheckGender.instance(male, female);
    }

    public ISelectSource createSelectSource(SNManager snManager){
       return new SelectSourceActionSheet(snManager);
    }

    /**
     * Builds the same action-sheet implementation as createSelectSource, so both methods give
     * callers identical behaviour.
     */
    public ISelectSource createSelectSourceIOS(SNManager snManager){
        return new SelectSourceActionSheet(snManager);
    }

    public ISelectMultipleSource createSelectMultipleSource(SNManager snManager){
        return new SelectMultipleSource(snManager);
    }

    /**
     * The starting date and the lunar flag are passed unchanged to SelectBirthday.
     */
    public ISelectBirthday createSelectBirthday(SNManager snManager, Calendar defaultCalendar, boolean defaultIsLunar){
        return new SelectBirthday(snManager, defaultCalendar, defaultIsLunar);
    }

    public ISelectRegion createSelectRegion(SNManager snManager){
        return new SelectRegion(snManager);
    }

    /**
     * disable and able are drawable resource ids that are handed straight to Switch.instance.
     */
    public ISwitch createSwitch(SNElement _btnSwitch, int disable, int able){
        return Switch.instance(_btnSwitch, disable, able);
    }

    /**
     * Fills disable with R.drawable.icon_switch and able with R.drawable.icon_switch_on.
     */
    public ISwitch createSwitch(SNElement _btnSwitch){
        return Switch.instance(_btnSwitch, R.drawable.icon_switch, R.drawable.icon_switch_on);
    }

    /**
     * Static, unlike the creators above, so callers use it without instance(); the same holds for
     * the methods below.
     */
    public static IDetailContent createNameDetailContent(SNElement _wvContent, Name _name){
       return NameDetailContent.instance(_wvContent, _name);
    }

    public static IDetailContent createDictDetailContent(SNElement _wvContent, Dict _dict){
        return DictDetailContent.instance(_wvContent, _dict);
    }

    public static IUploadImage createUploadImage(SNManager snManager, ArrayList<SNElement> _imageBoxViews){
        return new UploadImage(snManager, _imageBoxViews);
    }

    public static INameOptionElement createNameOptionElement(SNManager snManager){
        return new NameOptionElement(snManager);
    }
}
