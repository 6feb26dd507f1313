/*
 * Wraps the app's naming web APIs behind INameService. Each public method checks inputs taken from
 * the injected name-option manager or from its arguments, builds an auth header map for the
 * current user, and sends a GET or POST through the SNManager `$`. It then turns the response into
 * domain objects and hands them to a ServiceResultListener through the BaseService callbacks. The
 * four managers hold state shared across calls: request fields, the local copy of saved names,
 * HTML templates and the current user. Several flows chain together: getDetailHtml wraps the
 * detail fetches with an HTML-rendering listener, getMyNames rebuilds the local collection from
 * the server, and saving a name first fetches its scores through nameScore. Naming and tool
 * endpoints use getQMAuthorizationHeader, while saved-name endpoints and shengxiao use
 * getMainAuthorizationHeader; whenever either returns null, no request is sent.
 */
package com.lorvero.babyname.libraries.services.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.libraries.cores.configs.AppConfig;
import com.lorvero.babyname.libraries.domains.ChenggulunmingResult;
import com.lorvero.babyname.libraries.domains.Name;
import com.lorvero.babyname.libraries.domains.NameOption;
import com.lorvero.babyname.libraries.domains.ToolsJimingResult;
import com.lorvero.babyname.libraries.domains.ToolsQushi;
import com.lorvero.babyname.libraries.domains.ToolsSanshicaiyunResult;
import com.lorvero.babyname.libraries.domains.ToolsShengxiao;
import com.lorvero.babyname.libraries.domains.User;
import com.lorvero.babyname.libraries.managers.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameCollectManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.managers.interfaces.IUserManager;
import com.lorvero.babyname.libraries.services.BaseService;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class NameService extends BaseService implements INameService {
    @SNIOC
    INameOptionManager nameOptionManager;
    @SNIOC
    INameCollectManager nameCollectManager;
    @SNIOC
    IHtmlTemplateManager htmlTemplateManager;
    @SNIOC
    IUserManager userManager;


    /**
     * Only hands the SNManager to BaseService; the `$` used by the methods for HTTP, utilities and
     * string resources is reached through the superclass.
     */
    public NameService(SNManager $) {
        super($);
    }

    /**
     * Requests one page of generated names in the given mode. The first-name check reads the
     * manager's option directly, before any clone is made; an empty first name ends the call with
     * the input_firstname error and no request.
     */
    @Override
    public void named(int pageIndex, int namedMode, ServiceResultListener listener) {

        if ($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFirstName()))
            callBackError(listener, $.stringResId(R.string.input_firstname));
        else {

            // The per-mode tweaks below (random flags for mode 3, sType for modes 6 and 7, and the
            // page index) are applied to this clone() result rather than to the manager's option
            // object.
            NameOption nameOption = (NameOption) this.nameOptionManager.getNameOption().clone();
            // Default endpoint: a mode outside 0 to 11 matches no case and keeps this value, so it
            // posts to the same endpoint as mode 1.
            String host = AppConfig.WEBAPI_LORVERO_POST_BAZI;
            switch (namedMode) {
                // Mode 3 switches endpoint and also turns off both random flags on the clone
                // before the body is built.
                case 3:
                    host = AppConfig.WEBAPI_LORVERO_POST_ZONG;
                    nameOption.setSourceRandom(false);
                    nameOption.setGoodSoundRandom(false);
                    break;
                case 2:
                    host = AppConfig.WEBAPI_LORVERO_POST_WUGE;
                    break;
                case 0:
                    host = AppConfig.WEBAPI_LORVERO_POST_BAGUA;
                    break;
                case 1:
                    host = AppConfig.WEBAPI_LORVERO_POST_BAZI;
                    break;
                case 4:
                    host = AppConfig.WEBAPI_LORVERO_POST_SHICI;
                    break;
                case 5:
                    host = AppConfig.WEBAPI_LORVERO_POST_LUNYU;
                    break;
                case 6://诗经 楚辞
                    nameOption.setsType(0);
                    host = AppConfig.WEBAPI_LORVERO_POST_SHIJINGCHUCI;
                    break;
                // Modes 6 and 7 post to the same endpoint and differ only by sType: 0 for mode 6,
                // 1 for mode 7.
                case 7:
                    nameOption.setsType(1);
                    host = AppConfig.WEBAPI_LORVERO_POST_SHIJINGCHUCI;
                    break;
                case 8:
                    host = AppConfig.WEBAPI_LORVERO_POST_SIZI;

                    // Mode 8 needs extra input: the father's first name always, and the father's
                    // last name plus both of the mother's names unless fourMode is 3. Each check
                    // returns at once with its own error, so only the first missing field is
                    // reported and no request is sent.
                    if ($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFatherFirstName())) {
                        callBackError(listener, $.stringResId(R.string.input_father_firstname));
                        return;
                    }

                    if (nameOptionManager.getNameOption().getFourMode() != 3) {
                        if ($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFatherLastName())) {
                            callBackError(listener, $.stringResId(R.string.input_father_lastname));
                            return;
                        }

                        if ($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getMotherFirstName())) {
                            callBackError(listener, $.stringResId(R.string.input_mother_firstname));
                            return;
                        }

                        if ($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getMotherLastName())) {
                            callBackError(listener, $.stringResId(R.string.input_mother_lastname));
                            return;
                        }
                    }

                    break;
                case 9:
                    host = AppConfig.WEBAPI_LORVERO_POST_SHUANGBAOTAI;
                    break;
                case 10:
                    host = AppConfig.WEBAPI_LORVERO_POST_YINGWEN;
                    break;
                case 11:
                    host = AppConfig.WEBAPI_LORVERO_POST_XIAOMING;
                    break;
            }

            final String url = host;
            // A null header map ends the call here, after validation but before the page index is
            // written into the clone.
            HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
            if (headers != null) {
                // The page index travels in the form body, so it must be set before toBody() is
                // called below.
                nameOption.setPage(pageIndex);

                $.post(url, nameOption.toBody(), "application/x-www-form-urlencoded", headers, new SNOnHttpResultListener() {
                    @Override
                    public void onSuccess(int state, String result) {
                        try {
                            ArrayList<Name> nameResult = new ArrayList<>();
                            // The body must be a JSON array. Any exception while parsing it or
                            // mapping an element, including a body that is not an array, ends in
                            // the generic error below.
                            JSONArray jsonArray = $.util.jsonParseArray(result);
                            JSONObject jsonObject;
                            Name nameTmp;
                            // Each element is stamped with the requesting mode and the requested
                            // first name; addMyNamesSimple later reads the mode and getDetailHtml
                            // reads nameFirstName. For example, a body of two objects gives a
                            // two-element list, and an empty array gives an empty list reported as
                            // success.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                jsonObject = jsonArray.getJSONObject(i);
                                nameTmp = $.util.jsonMapping(Name.class, jsonObject);
                                nameTmp.setNamedMode(namedMode);
                                nameTmp.setNameFirstName(nameOption.getFirstName());
                                nameResult.add(nameTmp);
                            }

                            callBackSuccessResult(listener, nameResult);
                        } catch (Exception ex) {
                            callBackError(listener);
                        }
                    }

                    @Override
                    public void onFailure(int state, String result) {
                        callBackError(listener);
                    }
                });
            }
        }
    }

    /**
     * Posts the given names together with the option's other fields as a form body, and passes
     * back the raw response string unparsed; getResultToHtmlCall expects exactly that String.
     */
    @Override
    public void getNameDetail(String firstName, String lastName, ServiceResultListener listener) {
        String url = AppConfig.WEBAPI_LORVERO_POST_NAME_DETAIL;
        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            // No clone is taken here: the two setters act on the object that getNameOption
            // returns, unlike named and nameScore, which change a clone.
            NameOption nameOption = nameOptionManager.getNameOption();
            nameOption.setFirstName(firstName);
            nameOption.setLastName(lastName);

            $.post(url, nameOption.toBody(), "application/x-www-form-urlencoded", headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int state, String result) {
                    callBackSuccessResult(listener, result);
                }

                @Override
                public void onFailure(int state, String result) {
                    callBackError(listener);
                }
            });
        }
    }

    @Override
    public void getBaguaDetail(String firstName, String lastName, ServiceResultListener listener) {
        // The GET template is filled in order with first name, last name and the option's
        // language; detailGetCallBack then adds the header and returns the raw body.
        String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_BAGUA_DETAIL, firstName, lastName, nameOptionManager.getNameOptionLang());
        detailGetCallBack(url, listener);
    }

    @Override
    public void getPoemDetail(String name, String title, String stanza, ServiceResultListener listener) {
        // Sends name, the stanza under the key content, the title and the language as a plain body
        // map; the raw response string is handed back as the result.
        HashMap<String, String> bodys = new HashMap<>();
        bodys.put("name", name);
        bodys.put("content", stanza);
        bodys.put("title", title);
        bodys.put("lang", nameOptionManager.getNameOptionLang());

        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            $.post(AppConfig.WEBAPI_LORVERO_GET_POEM_DETAIL, bodys, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int state, String result) {
                    callBackSuccessResult(listener, result);
                }

                @Override
                public void onFailure(int state, String result) {
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * Chooses the fetch by content type: 1 and 3 to 6 use the name-detail POST, 2 the bagua GET, 7
     * the poem POST, and 1000 reports the unknown-type error at once. Each fetch gets a wrapper
     * listener that carries the same content type, so the template picked later matches the data
     * that was fetched.
     */
    @Override
    public void getDetailHtml(final int nameContentType, Name name, final ServiceResultListener listener) {
        switch (nameContentType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                getNameDetail(name.getNameFirstName(), name.getNameLastName(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 2:
                getBaguaDetail(name.getNameFirstName(), name.getNameLastName(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 7:
                getPoemDetail(name.getName(), name.getTitle(), name.getStanza(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 1000:
                callBackError(listener, $.stringResId(R.string.name_content_detail_type_unknown));
                break;
        }
    }

    /**
     * Builds the adapter between a detail fetch and the caller. A failed fetch is forwarded as an
     * error with its message. A successful one is rendered by htmlTemplateManager in the threadRun
     * run step, and onFinish passes the run step's return value to the caller as the result.
     */
    ServiceResultListener getResultToHtmlCall(final int nameContentType, final ServiceResultListener resultListener) {
        ServiceResultListener resultToHtmlCall = new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (!result.isSuccess()) {
                    callBackError(resultListener, result.getMessage());
                    return;
                }
                // getResult(String.class) matches the raw strings delivered by getNameDetail,
                // getBaguaDetail and getPoemDetail.
                final String json = result.getResult(String.class);
                $.util.threadRun(new SNThreadListener() {
                    @Override
                    public Object run() {
                        return htmlTemplateManager.getHtmlByType(nameContentType, json);
                    }

                    @Override
                    public void onFinish(Object result) {
                        callBackSuccessResult(resultListener, result);
                    }
                });
            }
        };

        return resultToHtmlCall;
    }

    /**
     * Fetches the saved names of the given customer, whose id fills the URL template, using the
     * main auth header rather than the QM one.
     */
    @Override
    public void getCustomerNames(User customer, ServiceResultListener listener) {
        final String url = $.util.strFormat(AppConfig.WEBAPI_COMMUNITY_GET_MY_NAMES, customer.getId());
        // A null header returns before any request is made; the helper is given the listener.
        HashMap<String, String> headers = getMainAuthorizationHeader(customer, listener);
        if (headers == null)
            return;

        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                try {
                    JSONArray jsonNames = $.util.jsonParseArray(result);
                    ArrayList<Name> names = new ArrayList<>();
                    JSONObject jsonName;
                    // Elements are mapped to Name without stamping a mode or first name. A parse
                    // failure reports the exception's message, whereas named reports a generic
                    // error.
                    for (int i = 0; i < jsonNames.length(); i++) {
                        jsonName = jsonNames.getJSONObject(i);
                        Name name = $.util.jsonMapping(Name.class, jsonName);
                        names.add(name);
                    }

                    callBackSuccessResult(listener, names);

                } catch (Exception ex) {
                    callBackError(listener, ex.getMessage());
                }
            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Syncs the local collection with the server for the current user. The caller receives
     * whatever nameCollectManager.get() returns after the refill, not the fetched list itself.
     */
    @Override
    public void getMyNames(final ServiceResultListener baseListener) {
        getCustomerNames(userManager.getCurrentUser(), new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if (result.isSuccess()) {
                    // This is the list built by getCustomerNames; the null check means a null
                    // result just leaves the collection empty after removeAll.
                    final ArrayList<Name> names = result.getResult(ArrayList.class);

                    $.util.threadRun(new SNThreadListener() {
                        @Override
                        public Object run() {
                            // removeAll runs first, so names no longer on the server drop out
                            // locally. A failed fetch skips this block and leaves the collection
                            // untouched.
                            nameCollectManager.removeAll();
                            if (names != null)
                                for (Name _name : names) {
                                    nameCollectManager.add(_name);
                                }

                            return nameCollectManager.get();
                        }

                        @Override
                        public void onFinish(Object result) {
                            callBackSuccessResult(baseListener, result);
                        }
                    });
                } else {
                    callBackError(baseListener, result.getMessage());
                }
            }
        });
    }

    @Override
    public void getMyNames(boolean isNet, final ServiceResultListener listener) {
        // true goes to the server sync above; false only reads the local collection, with no
        // header and no network call.
        if (isNet) {
            getMyNames(listener);
        } else {
            $.util.threadRun(new SNThreadListener() {
                @Override
                public Object run() {
                    return nameCollectManager.get();
                }

                @Override
                public void onFinish(Object result) {
                    callBackSuccessResult(listener, result);
                }
            });
        }
    }

    @Override
    public void addMyNames(final Name _name, final ServiceResultListener listener) {
        // A mode 9 entry is split in two. Its getFirstName and getLastName each become the name of
        // a new Name, which takes nameFirstName from the option, mode 9, and a gender from
        // twinsType below; each is then saved on its own.
        if (_name.getNamedMode() == 9) {
            Name name_first = new Name();
            name_first.setName(_name.getFirstName());
            name_first.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
            name_first.setNamedMode(9);
            final Name name_last = new Name();
            name_last.setName(_name.getLastName());
            name_last.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
            name_last.setNamedMode(9);

            // twins type: 0 both gender 1, 1 both gender 0, otherwise one of each
            if (nameOptionManager.getNameOption().getTwinsType() == 0) {
                name_first.setGender(1);
                name_last.setGender(1);
            } else if (nameOptionManager.getNameOption().getTwinsType() == 1) {
                name_first.setGender(0);
                name_last.setGender(0);
            } else {
                name_first.setGender(1);
                name_last.setGender(0);
            }
            // The second save starts once the first reports, whatever that result; the caller gets
            // the success message only when both saves succeed.
            addMyNamesSimple(name_first, new ServiceResultListener() {
                @Override
                public void onResult(final ServiceResult first) {
                    addMyNamesSimple(name_last, new ServiceResultListener() {
                        @Override
                        public void onResult(ServiceResult result) {
                            if (!first.isSuccess())
                                callBackError(listener, first.getMessage());
                            else if (!result.isSuccess())
                                callBackError(listener, result.getMessage());
                            else
                                callBackSuccess(listener, $.stringResId(R.string.collect_name_success));
                        }
                    });
                }
            });

        } else {
            // Every other mode is saved as a single name; modes 10 and 11 are rejected inside
            // addMyNamesSimple.
            addMyNamesSimple(_name, listener);
        }
    }

    /**
     * Saves one name. It rejects modes 11 and 10 with their own messages; otherwise it fills in
     * birth data, fetches the three scores through nameScore, posts the name to the collect
     * endpoint and, on a nonzero id, adds it to the local collection before reporting success.
     */
    void addMyNamesSimple(Name _name, final ServiceResultListener listener) {
        // All changes below go to this clone() result, not to the Name the caller passed in.
        final Name name = (Name) _name.clone();
        if (name.getNamedMode() == 11)
            callBackError(listener, $.stringResId(R.string.not_support_collect_name_xm));
        else if (name.getNamedMode() == 10)
            callBackError(listener, $.stringResId(R.string.not_support_collect_name_em));
        else {
            NameOption nameOption = (NameOption) nameOptionManager.getNameOption().clone();
            // Mode 9 keeps the gender addMyNames assigned from twinsType; every other mode takes
            // the option's gender.
            if (name.getNamedMode() != 9)
                name.setGender(nameOption.getGender());
            name.setBirthDay(nameOption.getBirthday());
            name.setBirthTime(nameOption.getBirthtime());
            // The score request pairs the option's first name with this name's nameLastName, so
            // the scores belong to the name being saved.
            nameOption.setLastName(name.getNameLastName());
            nameScore(nameOption, new ServiceResultListener() {
                @Override
                public void onResult(ServiceResult result) {
                    if (result.isSuccess()) {
                        // nameScore delivers a Name that holds only the three scores; they are
                        // copied onto the name before its collect body is built.
                        Name sName = result.getResult(Name.class);
                        name.setBaGuaScore(sName.getBaGuaScore());
                        name.setBaZiScore(sName.getBaZiScore());
                        name.setWuGeScore(sName.getWuGeScore());

                        String url = AppConfig.WEBAPI_COMMUNITY_POST_ADD_MY_NAMES;
                        HashMap<String, String> bodys = name.toCollectBody();
                        User customer = userManager.getCurrentUser();
                        // This is the second header check in the flow, with the main header this
                        // time; the score request has already used the QM header.
                        HashMap<String, String> headers = getMainAuthorizationHeader(customer, listener);
                        if (headers != null) {
                            // CustomerId is added after toCollectBody, so the posted body always
                            // carries the current user's id.
                            bodys.put("CustomerId", customer.getId());
                            $.post(url, bodys, headers, new SNOnHttpResultListener() {
                                @Override
                                public void onSuccess(int state, String result) {
                                    if ($.util.strIsNotNullOrEmpty(result)) {
                                        // The body is read as an integer collect id. 0 means the
                                        // server already holds this name and is reported as
                                        // collect_name_error_exist; any other id, such as 57,
                                        // stays on the name, which is then added locally before
                                        // the success message goes out. An empty body gives a
                                        // generic error.
                                        name.setCollectId(Integer.parseInt(result));
                                        if (name.getCollectId() == 0) {
                                            callBackError(listener, $.stringResId(R.string.collect_name_error_exist));
                                        } else
                                            $.util.threadRun(new SNThreadListener() {
                                                @Override
                                                public Object run() {
                                                    nameCollectManager.add(name);
                                                    return null;
                                                }

                                                @Override
                                                public void onFinish(Object result) {
                                                    callBackSuccess(listener, $.stringResId(R.string.collect_name_success));
                                                }
                                            });
                                    } else {
                                        callBackError(listener);
                                    }
                                }

                                @Override
                                public void onFailure(int state, String result) {
                                    callBackError(listener);
                                }
                            });
                        }
                    } else {
                        callBackError(listener, result.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void removeMyNames(final String nameCollectId, final ServiceResultListener listener) {
        HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            String host = AppConfig.WEBAPI_COMMUNITY_GET_REMOVE_MY_NAMES;
            String url = $.util.strFormat(host, nameCollectId);
            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int state, String result) {
                    nameCollectManager.remove(nameCollectId);
                    callBackSuccess(listener);
                }

                @Override
                public void onFailure(int state, String result) {
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * Scores a given pair of names, using a clone of the current option for all remaining request
     * fields.
     */
    @Override
    public void nameScore(String firstName, String lastName, ServiceResultListener listener) {
        NameOption nameOption = (NameOption) nameOptionManager.getNameOption().clone();
        nameOption.setFirstName(firstName);
        nameOption.setLastName(lastName);
        nameScore(nameOption, listener);
    }

    /**
     * Posts the option and expects a body of three numbers joined by '|', possibly wrapped in
     * double quotes.
     */
    @Override
    public void nameScore(NameOption nameOption, final ServiceResultListener listener) {
        String url = AppConfig.WEBAPI_LORVERO_POST_SCORE;
        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            $.post(url, nameOption.toBody(), headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int state, String result) {
                    if ($.util.strIsNotNullOrEmpty(result)) {
                        try {
                            Name name = new Name();
                            // For example, "82.5|90|76" loses its quotes and splits into wuge
                            // 82.5, bazi 90 and bagua 76, in that order. Fewer than three parts or
                            // a non-numeric part throws, and the exception's message is reported.
                            String tmp = result.replace("\"", "");
                            String[] scores = tmp.split("\\|");
                            name.setWuGeScore(Float.parseFloat(scores[0]));
                            name.setBaZiScore(Float.parseFloat(scores[1]));
                            name.setBaGuaScore(Float.parseFloat(scores[2]));
                            callBackSuccessResult(listener, name);
                        } catch (Exception ex) {
                            callBackError(listener, ex.getMessage());
                        }
                    } else
                        callBackError(listener);
                }

                @Override
                public void onFailure(int state, String result) {
                    callBackError(listener);
                }
            });
        }
    }

    /**
     * The header is built before validation, so a null header ends the call even when inputs are
     * missing. After that, the birthday is checked first, then the region group, each with its own
     * error and no request.
     */
    @Override
    public void chenggulunming(NameOption nameOption, final ServiceResultListener listener) {
        final HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            final String url = AppConfig.WEBAPI_LORVERO_POST_CHENGGULUMING;
            if (nameOption.getBirthday().isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_select_birthday));
            } else if (!nameOption.getBirthday().isEmpty()) {
                if (nameOption.getRegionGroup() == null) {
                    callBackError(listener, $.stringResId(R.string.tools_select_city));
                } else {
                    postLunming(headers, url, nameOption, listener);
                }
            }
        }
    }

    /**
     * Maps the response to ChenggulunmingResult only when the parsed object passes the
     * jsonNotIsNullOrNoHas check for val, pizhu and zhujie. A failed key check, an empty body, an
     * exception while parsing or an HTTP failure all give a generic error.
     */
    void postLunming(HashMap<String, String> headers, String url, NameOption nameOption, final ServiceResultListener listener) {
        $.post(url, nameOption.toBody(), headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                if ($.util.strIsNotNullOrEmpty(result)) {
                    if ($.util.strIsNotNullOrEmpty(result)) {
                        try {
                            JSONObject jsonObject = $.util.jsonParse(result);
                            if ($.util.jsonNotIsNullOrNoHas(jsonObject, "val") &&
                                    $.util.jsonNotIsNullOrNoHas(jsonObject, "pizhu") &&
                                    $.util.jsonNotIsNullOrNoHas(jsonObject, "zhujie")
                                    ) {
                                ChenggulunmingResult chenggulunmingResult = $.util.jsonMapping(ChenggulunmingResult.class, jsonObject.toString());
                                callBackSuccessResult(listener, chenggulunmingResult);
                            } else {
                                callBackError(listener);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            callBackError(listener);
                        }
                    }
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Runs the same checks as chenggulunming, birthday then region group. The birthday error is
     * built with ServiceResult.createError and sent through callBack, the region error through
     * callBackError.
     */
    @Override
    public void sanshicaiyun(NameOption nameOption, final ServiceResultListener listener) {
        final HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            String url = AppConfig.WEBAPI_LORVERO_POST_SANSHICAIYUN;
            if (nameOption.getBirthday().isEmpty()) {
                callBack(listener, ServiceResult.createError($.stringResId(R.string.tools_select_birthday)));
            } else if (nameOption.getRegionGroup() == null) {
                callBackError(listener, $.stringResId(R.string.tools_select_city));
            } else {
                postRequestCaiYun(headers, url, nameOption, listener);
            }
        }
    }

    /**
     * Maps the object to ToolsSanshicaiyunResult only when CaiYun and JieShi pass the
     * jsonNotIsNullOrNoHas check. Otherwise, or on any exception, the caller gets a generic error.
     */
    void postRequestCaiYun(HashMap<String, String> headers, String url, NameOption nameOption, final ServiceResultListener listener) {
        $.post(url, nameOption.toBody(), headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                if ($.util.strIsNotNullOrEmpty(result)) {
                    try {
                        JSONObject jsonObject = $.util.jsonParse(result);
                        if ($.util.jsonNotIsNullOrNoHas(jsonObject, "CaiYun") && $.util.jsonNotIsNullOrNoHas(jsonObject, "JieShi")) {
                            ToolsSanshicaiyunResult sanshicaiyunResult = $.util.jsonMapping(ToolsSanshicaiyunResult.class, jsonObject.toString());
                            callBackSuccessResult(listener, sanshicaiyunResult);
                        } else {
                            callBackError(listener);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Validates first name, gender and birthday in that order and stops at the first failure.
     * Gender must be 0 or 1, so -1 or 2 gives the tools_select_sex error.
     */
    @Override
    public void jiming(NameOption nameOption, final ServiceResultListener listener) {
        final HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            String url = AppConfig.WEBAPI_LORVERO_POST_TIANJIANGJIMING;
            ArrayList<String> data = new ArrayList<>();
            if (nameOption.getFirstName().isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_input_firstName));
            } else if (nameOption.getGender() < 0 || nameOption.getGender() > 1) {
                callBackError(listener, $.stringResId(R.string.tools_select_sex));
            } else if (nameOption.getBirthday().isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_select_birthday));
            } else {
                postRequestJiMing(headers, url, nameOption, listener);
            }
        }
    }

    /**
     * Accepts only an object whose Name and PinYin pass the jsonNotIsNullOrNoHas check, mapping it
     * to ToolsJimingResult; every other outcome is a generic error.
     */
    void postRequestJiMing(HashMap<String, String> headers, String url, NameOption nameOption, final ServiceResultListener listener) {
        $.post(url, nameOption.toBody(), headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                if ($.util.strIsNotNullOrEmpty(result)) {
                    try {
                        JSONObject jsonObject = $.util.jsonParse(result);
                        if ($.util.jsonNotIsNullOrNoHas(jsonObject, "Name") && $.util.jsonNotIsNullOrNoHas(jsonObject, "PinYin")) {
                            ToolsJimingResult jimingResult = $.util.jsonMapping(ToolsJimingResult.class, jsonObject.toString());
                            callBackSuccessResult(listener, jimingResult);
                        } else {
                            callBackError(listener);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }

            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Validates first name, gender (0 or 1) and num (at least 1) in that order before an endpoint
     * is chosen; id is only passed through into the URL.
     */
    @Override
    public void qushi(int num, NameOption nameOption, int id, final ServiceResultListener listener) {
        final HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            if (nameOption.getFirstName().isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_input_firstName));
            } else if (nameOption.getGender() < 0 || nameOption.getGender() > 1) {
                callBackError(listener, $.stringResId(R.string.tools_select_sex));
            } else if (num < 1) {
                callBackError(listener, $.stringResId(R.string.tools_select_num));
            } else {
                judgeApiAndRequest(num, nameOption, id, headers, listener);
            }
        }
    }

    /**
     * Picks one of four GET templates from num and gender: num 1 with gender 1 uses SINGLEBOYNAME,
     * num above 1 with gender 1 uses MULTIBOYNAME, and the GIRL templates mirror these for gender
     * 0. Because qushi has already limited gender to 0 or 1 and num to at least 1, exactly one
     * branch matches for calls from there.
     */
    void judgeApiAndRequest(int num, NameOption nameOption, int id, HashMap<String, String> headers, final ServiceResultListener listener) {
        if (num == 1 && nameOption.getGender() == 1) {
            String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_SINGLEBOYNAME, id);
            nameQushiRequest(url, headers, listener);
        } else if (num > 1 && nameOption.getGender() == 1) {
            String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_MULTIBOYNAME, id);
            nameQushiRequest(url, headers, listener);
        } else if (num == 1 && nameOption.getGender() == 0) {
            String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_SINGLEGIRLNAME, id);
            nameQushiRequest(url, headers, listener);
        } else if (num > 1 && nameOption.getGender() == 0) {
            String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_MULTIGIRLNAME, id);
            nameQushiRequest(url, headers, listener);
        }
    }

    /**
     * The list is created fresh for each request and filled only inside onSuccess, so each call
     * reports only its own rows.
     */
    void nameQushiRequest(String url, HashMap<String, String> headers, final ServiceResultListener listener) {
        final ArrayList<ToolsQushi> toolsQushis = new ArrayList<>();
        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                if ($.util.strIsNotNullOrEmpty(result)) {
                    try {
                        JSONArray jsonArray = $.util.jsonParseArray(result);
                        // every three consecutive entries form one result row
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ToolsQushi toolsQushi = new ToolsQushi();
                            // Only the first element of each group supplies the gender, read from
                            // its Sex field.
                            toolsQushi.setUserName1(jsonArray.getJSONObject(i).getString("UserName"));
                            toolsQushi.setGender(jsonArray.getJSONObject(i).getString("Sex"));
                            // The two ++i in the body plus the loop's i++ advance i by three per
                            // row; six elements give rows from elements 0 to 2 and 3 to 5. A
                            // trailing group of one or two makes getJSONObject throw, and the
                            // catch reports a generic error instead of the partial list.
                            toolsQushi.setUserName2(jsonArray.getJSONObject(++i).getString("UserName"));
                            toolsQushi.setUserName3(jsonArray.getJSONObject(++i).getString("UserName"));
                            toolsQushis.add(toolsQushi);
                        }
                        callBack(listener, ServiceResult.createSuccessResult(toolsQushis));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        callBackError(listener);
                    }
                } else {
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    @Override
    public void qinggong(int age, int month, final ServiceResultListener listener) {
        final HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);

        if (headers != null) {
            if (String.valueOf(age).isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_select_age));
            } else if (String.valueOf(month).isEmpty()) {
                callBackError(listener, $.stringResId(R.string.tools_select_month));
            } else {
                // Age and month fill the GET template in that order, and the raw response string
                // is returned unparsed as the result.
                String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_QINGGONG, age, month);
                $.get(url, headers, new SNOnHttpResultListener() {
                    @Override
                    public void onSuccess(int state, String result) {
                        callBack(listener, ServiceResult.createSuccessResult(result));
                    }

                    @Override
                    public void onFailure(int state, String result) {
                        callBackError(listener);
                    }
                });
            }
        }
    }

    @Override
    public void shengxiao(String shengxiao, final ServiceResultListener listener) {
        // Unlike the other tool calls, this one uses the main auth header rather than the QM
        // header.
        final HashMap<String, String> headers = getMainAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {
            postRequestShengXiao(shengxiao, headers, listener);
        }
    }

    /**
     * The sign value fills the GET template. Each array element is mapped to ToolsShengxiao, and a
     * mapping failure is reported with the exception's message rather than as a generic error.
     */
    void postRequestShengXiao(String shengxiao, HashMap<String, String> headers, final ServiceResultListener listener) {
        String url = $.util.strFormat(AppConfig.WEBAPI_LORVERO_GET_SHENGXIAOQIMING, shengxiao);
        final ArrayList<ToolsShengxiao> toolsShengxiaos = new ArrayList<>();
        $.get(url, headers, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int state, String result) {
                JSONArray jsonArray = $.util.jsonParseArray(result);
                try {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        ToolsShengxiao toolsShengxiao = $.util.jsonMapping(ToolsShengxiao.class, jsonObject.toString());
                        toolsShengxiaos.add(toolsShengxiao);
                    }
                    callBack(listener, ServiceResult.createSuccessResult(toolsShengxiaos));
                } catch (Exception ex) {
                    ex.printStackTrace();
                    callBack(listener, ServiceResult.createError(ex.getMessage()));
                }
            }

            @Override
            public void onFailure(int state, String result) {
                callBackError(listener);
            }
        });
    }

    /**
     * Shared GET helper for detail endpoints: it adds the QM header and passes back the raw body
     * string, which makes it a fit for the getResultToHtmlCall adapter.
     */
    void detailGetCallBack(String url, final ServiceResultListener listener) {
        HashMap<String, String> headers = getQMAuthorizationHeader(userManager.getCurrentUser(), listener);
        if (headers != null) {

            $.get(url, headers, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int state, String result) {
                    callBackSuccessResult(listener, result);
                }

                @Override
                public void onFailure(int state, String result) {
                    callBackError(listener);
                }
            });
        }
    }
}
