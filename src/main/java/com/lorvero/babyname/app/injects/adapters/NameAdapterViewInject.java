/*
 * Fills one row of a generated name list, with the layout chosen by the name's named mode.
 * onInjectUI runs setName, setDesp, setZongHe, setPingfen and setGoodSoundLevel in turn. Each one
 * shows or hides its own box according to the mode. The collect icon starts empty while a lookup
 * in the collect manager runs through threadRun. The result is applied only if the row still shows
 * the same item, and it is cached in isCollect, which the collect click reads. Modes 10 and 11
 * turn the icon into a read aloud button that uses XunFeiVoice.
 */
package com.lorvero.babyname.app.injects.adapters;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.sdk.xunfei.voice.XunFeiVoice;
import com.lorvero.babyname.app.sdk.xunfei.voice.listeners.XunFeiVoiceListener;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnClickListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNElement;

public class NameAdapterViewInject extends BaseAdapterViewInject {
    public NameAdapterViewInject(SNElement _v) {
        super(_v);
    }

    SNElement tvZongBazi;
    SNElement tvZongBagua;
    SNElement tvZongWuge;
    SNElement tvGoodSoundLevel;
    SNElement viewZongHeBox;
    SNElement viewPingFenBox;
    SNElement viewGoodSound;
    SNElement ivCollect;
    SNElement viewCollectBox;
    SNElement tvName;
    SNElement tvDesp;
    SNElement tvScore;
    @SNIOC
    INameCollectManager nameCollectManager;
    @SNIOC
    INameService nameService;
    @SNIOC
    INameOptionManager nameOptionManager;
    /**
     * Cached collect state of the bound item. The setShowCollect lookup and the add callback write
     * it; collectClick reads it to choose between adding and showing the already exists toast.
     */
    boolean isCollect;
    /**
     * Maximum length passed to strCut for stanza and meaning descriptions.
     */
    static final int DESP_MAX_LENGTH = 24;
    /**
     * Created at the end of each onInjectUI and used only inside the read click set up for modes
     * 10 and 11, so it is assigned before any such click can run.
     */
    XunFeiVoice xunFeiVoice;

    @Override
    public void onInjectUI() {
        super.onInjectUI();
        // setDesp and setPingfen can both call setShowCollect and collectClick, so modes 0, 1 and
        // 2 start two lookups and register the collect click twice.
        Name name = getData(Name.class);
        setName(name);
        setDesp(name);
        setZongHe(name);
        setPingfen(name);
        setGoodSoundLevel(name);
        xunFeiVoice = new XunFeiVoice($.getActivity());
    }

    @Override
    public void onInjectEvent() {
        super.onInjectEvent();
    }

    void setShowCollect(Name name) {
        // Shows the empty icon at once, so a reused view doesn't keep the previous item's state
        // while the lookup runs.
        ivCollect.image(R.drawable.icon_collect);
        $.util.threadRun(new SNThreadListener() {

            @Override
            public Object run() {
                Bundle bundle = new Bundle();
                // Snapshot of the key of the item being looked up; onFinish compares it with the
                // key of the item bound at that time.
                bundle.putString("name", getCollectNameFlag(name));
                bundle.putBoolean("collect", getCollectFlag(name));
                return bundle;
            }

            @Override
            public void onFinish(Object result) {
                Bundle bundle = (Bundle) result;
                String oldName = bundle.getString("name");
                boolean iscollect = bundle.getBoolean("collect");
                // Re-reads the current data instead of using the captured name, so a change of
                // binding is detected.
                Name _name = getData(Name.class);
                String name = getCollectNameFlag(_name);
                // the view may have been recycled for another item meanwhile
                if (oldName.equals(name)) {
                    ivCollect.image(iscollect ? R.drawable.icon_collect_fill : R.drawable.icon_collect);
                    // isCollect changes only when the keys match, so a result for another item
                    // leaves it untouched.
                    isCollect = iscollect;
                }
            }
        });
    }

    void setShowCollect() {
        ivCollect.image(isCollect ? R.drawable.icon_collect_fill : R.drawable.icon_collect);
    }

    void collectClick() {
        viewCollectBox.click(new SNOnClickListener() {
            @Override
            public void onClick(SNElement snElement) {
                $.util.logDebug(NameAdapterViewInject.class, "pos=" + getPos());
                // An item not yet marked collected is sent to addMyNames; otherwise the already
                // exists message is shown and the service is not called.
                if (!isCollect) {
                    $.openLoading();
                    nameService.addMyNames(getData(Name.class), new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult result) {
                            $.closeLoading();
                            // isCollect is set before the success check, the icon is filled only
                            // on success, and the service message is toasted in both cases.
                            isCollect = true;
                            if (result.isSuccess()) {
                                setShowCollect();
                            }
                            getBaseActivity().toast(result.getMessage());
                        }
                    });
                } else {
                    getBaseActivity().toast($.stringResId(R.string.collect_name_error_exist));
                }
            }
        });
    }

    /**
     * In mode 9 the item counts as collected only when both halves built by getShuangFirstName and
     * getShuangLastName exist in the collect manager; other modes check the item itself.
     */
    boolean getCollectFlag(Name $name) {
        boolean result = false;
        if ($name.getNamedMode() == 9) {
            Name shuangFiSt = getShuangFirstName($name);
            Name shuangLast = getShuangLastName($name);
            if ((nameCollectManager.exist(shuangFiSt) && nameCollectManager.exist(shuangLast))) {
                result = true;
            }
        } else {
            result = nameCollectManager.exist($name);
        }
        return result;
    }

    /**
     * Key that matches a lookup to its item. In mode 9 it is the two halves' names joined by a
     * comma, so halves named X and Y give X,Y; otherwise it is the item's own name.
     */
    String getCollectNameFlag(Name $name) {
        String result = "";
        if ($name.getNamedMode() == 9) {
            Name shuangFiSt = getShuangFirstName($name);
            Name shuangLast = getShuangLastName($name);
            result = shuangFiSt.getName() + "," + shuangLast.getName();
        } else {
            result = $name.getName();
        }
        return result;
    }

    /**
     * Builds a separate Name from the item's first name, with nameFirstName taken from the current
     * name option; getShuangLastName does the same with the last name.
     */
    Name getShuangFirstName(Name $name) {
        Name shuangFiSt = new Name();
        shuangFiSt.setName($name.getFirstName());
        shuangFiSt.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
        return shuangFiSt;
    }

    Name getShuangLastName(Name $name) {
        Name shuangLast = new Name();
        shuangLast.setName($name.getLastName());
        shuangLast.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
        return shuangLast;
    }

    //设置名字
    void setName(Name name) {
        // Mode 9 shows only the first name here; setDesp puts the last name into tvDesp.
        if (name.getNamedMode() == 9) {
            tvName.text(name.getFirstName());
        } else {
            tvName.text(name.getName());
        }
    }

    //设置描述
    void setDesp(Name name) {
        int mode = name.getNamedMode();
        // Cleared first, so modes that set no text, such as 3 and 8 which fall to default, end
        // with an empty description.
        tvDesp.text("");
        switch (mode) {
            case 0:
                setShowCollect(name);
                tvDesp.text(name.getBenGua());
                collectClick();
                break;
            case 1:
            case 2:
                setShowCollect(name);
                tvDesp.text(name.getWuxing());
                collectClick();
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                setShowCollect(name);
                // The stanza is cut to DESP_MAX_LENGTH (24) by strCut.
                tvDesp.text($.util.strCut(name.getStanza(), DESP_MAX_LENGTH));
                collectClick();
                break;
            case 9:
                setShowCollect(name);
                tvDesp.text(name.getLastName());
                collectClick();
                break;
            case 10:
            case 11:
                tvDesp.text($.util.strCut(name.getMeaning(), DESP_MAX_LENGTH));
                // Modes 10 and 11 turn ivCollect into a read button instead of a collect toggle;
                // this branch sets up no collect lookup or collect click.
                ivCollect.background(R.drawable.read);
                ivCollect.click(new SNOnClickListener() {
                    @Override
                    public void onClick(final SNElement snElement) {
                        // 设置朗读UI
                        ivCollect.background($.drawableResId(R.drawable.reading));
                        // Reads the name text shown at click time.
                        String name = tvName.text();
                        xunFeiVoice.read(name, new XunFeiVoiceListener() {
                            @Override
                            public void onFinish() {
                                // Restores the read background once reading finishes.
                                ivCollect.background($.drawableResId(R.drawable.read));
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }
        // An empty description is hidden so it takes no space.
        if ($.util.strIsNullOrEmpty(tvDesp.text())) {
            tvDesp.visible($.GONE);
        } else {
            tvDesp.visible($.VISIBLE);
        }
    }

    //设置综合
    void setZongHe(Name name) {
        // Hidden first, so a view reused from a mode 3 item doesn't keep the box for other modes.
        viewZongHeBox.visible($.GONE);
        if (name.getNamedMode() == 3) {
            viewZongHeBox.visible($.VISIBLE);
            setZongHeScore(tvZongBagua, R.string.zonghe_bagua_score, name.getBaGuaScore());
            setZongHeScore(tvZongBazi, R.string.zonghe_bazi_score, name.getBaZiScore());
            setZongHeScore(tvZongWuge, R.string.zonghe_wuge_score, name.getWuGeScore());
        }
    }

    void setZongHeScore(SNElement element, int formatResid, double score) {
        // The score is formatted with the pattern #.00, the score unit string is appended, and the
        // result is put into the given format resource.
        String score_str = $.util.decimalFormat(score, "#.00") + $.stringResId(R.string.score);
        String bagua = $.util.strFormat($.stringResId(formatResid), score_str);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(bagua);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan($.colorResId(R.color.name_color));
        // Colours only the score part: its length c and its first index i in the formatted text
        // give the span from i to i+c. This relies on strFormat placing score_str unchanged in the
        // text, so indexOf can find it.
        int c = score_str.length();
        int i = bagua.indexOf(score_str);
        stringBuilder.setSpan(colorSpan, i, i + c, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        element.text(stringBuilder);
    }

    //设置评分
    void setPingfen(Name name) {
        // When the name option ignores grades, the score box is hidden for every mode and this
        // method sets up no collect lookup or click.
        if (nameOptionManager.getNameOption().isIgnoreGrade()) {
            viewPingFenBox.visible($.GONE);
        } else {
            int mode = name.getNamedMode();
            switch (mode) {
                case 0:
                case 1:
                case 2:
                case 8:
                    tvScore.text(String.valueOf(name.getScore()));
                    viewPingFenBox.visible($.VISIBLE);
                    setShowCollect(name);
                    collectClick();
                    break;
                case 3:
                    // Mode 3 shows the average score rather than a single score.
                    tvScore.text(String.valueOf(name.getAvgScore()));
                    viewPingFenBox.visible($.VISIBLE);
                    setShowCollect(name);
                    collectClick();
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                case 9:
                case 10:
                case 11:
                    viewPingFenBox.visible($.GONE);
                    break;
                // Modes not listed leave the box's visibility as it was.
                default:
                    break;
            }
        }
    }

    //设置好音等级
    void setGoodSoundLevel(Name name) {
        int mode = name.getNamedMode();
        switch (mode) {
            case 0:
            case 1:
            case 2:
            case 3:
                viewGoodSound.visible($.VISIBLE);
                // Shows half of the rating, turned into text with strParse.
                tvGoodSoundLevel.text($.util.strParse(name.getRating() / 2));
                break;
            default:
                viewGoodSound.visible($.GONE);
                break;
        }
    }
}
