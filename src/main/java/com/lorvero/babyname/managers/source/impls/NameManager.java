/*
 * Sends naming, scoring, detail, saved-name and tool requests to endpoints named in APIConfig and
 * turns the answers into models or strings for an AsyncManagerListener. Most public methods follow
 * one pattern: get an authorization header for the current user, stop if it is null, then call
 * $.post or $.get, and end in one of the inherited callBack helpers on both success and failure.
 * The name option manager's shared NameOptionModel supplies most request fields; some methods
 * clone it before changing fields, but getNameDetail writes into it directly. Saved names are
 * mirrored locally through the name collect manager, and detail responses can be rendered to HTML
 * by the template manager. The four collaborator fields are set in onInitManager and are null
 * until it has run.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.R;
import com.lorvero.babyname.cores.configs.APIConfig;
import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.app.interfaces.IAppManager;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.IHtmlTemplateManager;
import com.lorvero.babyname.managers.source.interfaces.INameCollectManager;
import com.lorvero.babyname.managers.source.interfaces.INameManager;
import com.lorvero.babyname.managers.source.interfaces.INameOptionManager;
import com.lorvero.babyname.models.ChenggulunmingResultModel;
import com.lorvero.babyname.models.NameModel;
import com.lorvero.babyname.models.NameOptionModel;
import com.lorvero.babyname.models.ResponseApiModel;
import com.lorvero.babyname.models.ToolsJimingResultModel;
import com.lorvero.babyname.models.ToolsQushiModel;
import com.lorvero.babyname.models.ToolsSanshicaiyunResultModel;
import com.lorvero.babyname.models.ToolsShengxiaoModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.interfaces.SNOnHttpResultListener;
import com.sn.interfaces.SNThreadListener;
import com.sn.main.SNManager;
import com.sn.models.SNHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements INameManager on BaseManager, from which it inherits the callBack helpers and the two
 * authorization-header builders that every request here depends on.
 */
public class NameManager extends BaseManager implements INameManager{

    /**
     * $ is the SN framework handle this class uses for HTTP calls, string and JSON utilities,
     * threadRun and string resources.
     */
    public NameManager(SNManager $) {
        super($);
    }

    /**
     * Collaborators filled by onInitManager from the ManagerFactory bound to $. They hold the
     * shared name option, the HTML templates, the local saved-name store and the app manager.
     */
    INameOptionManager nameOptionManager;
    IHtmlTemplateManager htmlTemplateManager;
    INameCollectManager nameCollectManager;
    IAppManager appManager;

    /**
     * Runs the base initialisation first, then looks up the four collaborators. Any request method
     * called before this would dereference a null field.
     */
    @Override
    protected void onInitManager() {
        super.onInitManager();
        nameOptionManager = ManagerFactory.instance($).createNameOptionManager();
        htmlTemplateManager = ManagerFactory.instance($).createHtmlTemplateManager();
        nameCollectManager = ManagerFactory.instance($).createNameCollectManager();
        appManager = ManagerFactory.instance($).createAppManager();
    }

    /**
     * Runs one naming search. mode selects the endpoint and extra checks, page is the result page,
     * and each returned element becomes a NameModel tagged with mode and the searched surname.
     */
    @Override
    public void named(int page, int mode, final AsyncManagerListener listener) {
        // The surname is checked on the shared option before cloning. Every mode needs it, so a
        // missing surname fails before any mode-specific check.
        if($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFirstName())){
            callBackError(listener, $.stringResId(R.string.input_firstname));
            return;
        }
        // Works on a clone so the poetry settings, page and language set below never reach the
        // shared option used by other requests.
        final NameOptionModel nameOption = (NameOptionModel)nameOptionManager.getNameOption().clone();
        // The BAZI endpoint is also the fallback. A mode not listed in the switch, such as 12,
        // posts to it with no extra checks.
        String url = APIConfig.WEBAPI_LORVERO_POST_BAZI;
        // the naming mode selects the API to call
        switch(mode)
        {
            case 1:
                url = APIConfig.WEBAPI_LORVERO_POST_BAZI;
                break;
            case 0:
                url = APIConfig.WEBAPI_LORVERO_POST_BAGUA;
                break;
            case 8:
                url = APIConfig.WEBAPI_LORVERO_POST_SIZI;
                // Mode 8 always needs the father's first name. The checks stop at the first
                // missing field, so only one error message reaches the listener.
                if($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFatherFirstName())){
                    callBackError(listener, $.stringResId(R.string.input_father_firstname));
                    return;
                }
                // Only fourMode 3 skips the father's last name and both of the mother's names. Any
                // other fourMode value requires all three.
                if(nameOptionManager.getNameOption().getFourMode()!= 3){
                    if($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getFatherLastName())){
                        callBackError(listener, $.stringResId(R.string.input_father_lastname));
                        return;
                    }
                    if($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getMotherFirstName())){
                        callBackError(listener, $.stringResId(R.string.input_mother_firstname));
                        return;
                    }
                    if($.util.strIsNullOrEmpty(nameOptionManager.getNameOption().getMotherLastName())){
                        callBackError(listener, $.stringResId(R.string.input_mother_lastname));
                        return;
                    }
                }
                break;
            case 3:
                url = APIConfig.WEBAPI_LORVERO_POST_ZONG;
                break;
            case 2:
                url = APIConfig.WEBAPI_LORVERO_POST_WUGE;
                break;
            case 4:
                // Modes 4 to 7 share one endpoint and differ only in the poetry type string. All
                // four turn off fuzzy search and the unique flag on the clone.
                url = APIConfig.WEBAPI_LORVERO_POST_GAOJISHICI;
                nameOption.setFuzzySearch(false);
                nameOption.setUnique(false);
                nameOption.setTypeOfPoetry("诗词");
                break;
            case 5:
                url = APIConfig.WEBAPI_LORVERO_POST_GAOJISHICI;
                nameOption.setFuzzySearch(false);
                nameOption.setUnique(false);
                nameOption.setTypeOfPoetry("论语");
                break;
            case 6:
                url = APIConfig.WEBAPI_LORVERO_POST_GAOJISHICI;
                nameOption.setFuzzySearch(false);
                nameOption.setUnique(false);
                nameOption.setTypeOfPoetry("诗经");
                break;
            case 7:
                url = APIConfig.WEBAPI_LORVERO_POST_GAOJISHICI;
                nameOption.setFuzzySearch(false);
                nameOption.setUnique(false);
                nameOption.setTypeOfPoetry("楚辞");
                break;
            case 9:
                url = APIConfig.WEBAPI_LORVERO_POST_SHUANGBAOTAI;
                break;
            case 10:
                url = APIConfig.WEBAPI_LORVERO_POST_YINGWEN;
                break;
            case 11:
                url = APIConfig.WEBAPI_LORVERO_POST_XIAOMING;
                break;
        }
        // A null header ends the call here. This method sends no callback of its own in that case,
        // and the listener is only passed to the header builder.
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        // Page and language are set after the switch, so every mode sends them, including the
        // poetry modes.
        nameOption.setPage(page);
        nameOption.setLang(nameOptionManager.getNameOptionLang());

        HashMap<String, String> body = nameOption.toBody();
        // The option body may carry content and title keys. They are dropped for every naming
        // request; only getPoemDetail sends such fields, in its own body.
        body.remove("content");
        body.remove("title");
        $.post(url, body, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                try
                {
                    ArrayList<NameModel> nameModels = new ArrayList<>();
                    // A body that does not parse as an array is read as an error object. Its
                    // Message text becomes the error, for example {"Message":"..."} reports that
                    // text.
                    JSONArray jsonArray = $.util.jsonParseArray(resultBody);
                    if(jsonArray   ==   null){
                        String str = $.util.jsonParse(resultBody).getString("Message");
                        callBackError(listener, str);
                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            NameModel nameModel = new NameModel($);
                            nameModel.fromJson(jsonObject);
                            // Tags each result with the requested mode and the clone's surname.
                            // addMyNames later branches on this mode, for example 9 for twins and
                            // 10 or 11 to refuse saving.
                            nameModel.setNamedMode(mode);
                            nameModel.setNameFirstName(nameOption.getFirstName());
                            nameModels.add(nameModel);
                        }
                        // The list may be empty if the server returns [], and an empty list is
                        // still delivered as success.
                        callBackSuccessResult(listener, nameModels);
                    }
                }catch (Exception e)
                {
                    // Any exception while reading the array or an element reports a generic error.
                    // Models already built are discarded, so the caller never gets a partial list.
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }

    /**
     * Posts the whole option body for one name and passes the raw response string to the listener
     * unparsed. The two names are written into the shared option object itself, not a clone, so
     * later requests that read or clone that option carry them until they are set again.
     */
    @Override
    public void getNameDetail(String nameFirstName, String nameLastName, final AsyncManagerListener listener) {
        String url =  APIConfig.WEBAPI_LORVERO_POST_NAME_DETAIL;
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        NameOptionModel option = nameOptionManager.getNameOption();
        option.setFirstName(nameFirstName);
        option.setLastName(nameLastName);
        HashMap<String,String> body =  option.toBody();
        $.post(url, body, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackSuccessResult(listener, resultBody);
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }

    /**
     * The first name, last name and option language are formatted into the URL in that order.
     * detailGetCallBack then performs the GET and returns the raw string.
     */
    @Override
    public void getBaguaDetail(String nameFirstName, String nameLastName, AsyncManagerListener listener) {
        String url = $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_BAGUA_DETAIL, nameFirstName,nameLastName,nameOptionManager.getNameOptionLang());
        detailGetCallBack(url, listener);
    }

    /**
     * Sends only name, title, content and language instead of the option body. The raw response
     * string goes to the listener unparsed.
     */
    @Override
    public void getPoemDetail(String name, String title, String content, final AsyncManagerListener listener) {
        String url = APIConfig.WEBAPI_LORVERO_GET_POEM_DETAIL;
        HashMap<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("content", content);
        body.put("title", title);
        body.put("lang", nameOptionManager.getNameOptionLang());

        // The body is built before the header check, but when the header is null nothing is sent
        // and no callback comes from here.
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header == null) {
            return;
        }
        $.post(url, body, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackSuccessResult(listener, resultBody);
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }

    /**
     * Picks the detail request by content type and wraps the listener with getResultToHtmlCall, so
     * the caller gets rendered HTML instead of the raw response. Types 1 and 3 to 6 send the
     * identical name-detail request, and only the type handed to the template manager differs.
     * Type 1000 reports an unknown-type error, and any other value returns without calling the
     * listener.
     */
    @Override
    public void getDetailHtml(int nameContentType, NameModel nameModel, AsyncManagerListener listener) {
        switch(nameContentType){
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
                getNameDetail(nameModel.getNameFirstName(), nameModel.getNameLastName(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 2:
                getBaguaDetail(nameModel.getNameFirstName(), nameModel.getNameLastName(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 7:
                // The poem request uses the model's name, title and stanza, with the stanza sent
                // as the content field.
                getPoemDetail(nameModel.getName(), nameModel.getTitle(), nameModel.getStanza(), getResultToHtmlCall(nameContentType, listener));
                break;
            case 1000:
                callBackError(listener, $.stringResId(R.string.name_content_detail_type_unknown));
                break;
        }
    }

    /**
     * Wraps a detail request so that its raw response is turned into HTML for the given content
     * type. A failed request is reported as an error and is not rendered.
     */
    AsyncManagerListener getResultToHtmlCall(final int nameContentType, final AsyncManagerListener resultListener){
        return new AsyncManagerListener() {
            @Override
            public void onResult(final AsyncManagerResult result) {
                // A failed detail request passes its own message through and skips rendering.
                if(!result.isSuccess()){
                    callBackError(resultListener, result.getMessage());
                    return;
                }
                // All three detail requests deliver the response body as a String on success, so
                // it is read back as one here.
                final String json = result.getResult(String.class);
                // run builds the HTML through the template manager for this content type. onFinish
                // hands its return value to the caller as the success result.
                $.util.threadRun(new SNThreadListener() {
                    @Override
                    public Object run() {
                        return htmlTemplateManager.getHtmlByType(nameContentType, json);
                    }

                    @Override
                    public void onFinish(Object rs) {
                        callBackSuccessResult(resultListener, rs);
                    }
                });

            }
        };
    }

    /**
     * Deletes a saved name on the server with the main authorization header, with the id formatted
     * into the URL of a GET.
     */
    @Override
    public void removeMyNames(final String id, final AsyncManagerListener listener) {
        HashMap<String, String> header = getMainAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        String url = $.util.strFormat(APIConfig.JIAMING_API_REMOVE_MY_NAME, id);
        $.get(url, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                // The local copy is removed only after the server call succeeds, so a failed
                // request leaves the local store unchanged.
                nameCollectManager.remove(id);
                callBackSuccess(listener);
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }

    /**
     * Posts the given option to the favourite-score endpoint and parses the whole response as one
     * NameModel. addMyNamesSimple takes the three scores from it. An empty body gives a generic
     * error, and a parse exception gives an error carrying the exception's message.
     */
    @Override
    public void favNameScore(NameOptionModel nameOption, AsyncManagerListener listener) {
        String url = APIConfig.WEBAPI_LORVERO_POST_FAV_SCORE;
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        final AsyncManagerListener tempListener = listener;
        $.post(url, nameOption.toBody(), header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)){
                    try{
                        NameModel nameModel = new NameModel($);
                        nameModel.fromJson(resultBody);
                        callBackSuccessResult(tempListener, nameModel);
                    }catch(Exception e){
                        callBackError(tempListener, e.getMessage());
                    }
                }else{
                    callBackError(tempListener);
                }
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }

    /**
     * Asks for the three scores of the name in the given option. The answer is plain text, not
     * JSON, and is split into wuGe, baZi and baGua scores in that order.
     */
    @Override
    public void nameScore(NameOptionModel nameOption, AsyncManagerListener listener) {
        String url = APIConfig.WEBAPI_LORVERO_POST_SCORE;
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        final AsyncManagerListener tempListener = listener;
        $.post(url, nameOption.toBody(), header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)){
                    try{
                        NameModel nameModel = new NameModel($);
                        // Quotes are stripped before splitting on "|". For example "85.5|90|78" in
                        // quotes gives wuGe 85.5, baZi 90 and baGua 78. Fewer than three parts or
                        // a non-numeric part throws, which is caught and reported as an error with
                        // the exception's message.
                        String [] scores = resultBody.replace("\"","").split("\\|");
                        nameModel.setWuGeScore(Float.parseFloat(scores[0]));
                        nameModel.setBaZiScore(Float.parseFloat(scores[1]));
                        nameModel.setBaGuaScore(Float.parseFloat(scores[2]));
                        callBackSuccessResult(tempListener, nameModel);
                    }catch(Exception e){
                        callBackError(tempListener, e.getMessage());
                    }
                }else{
                    callBackError(tempListener);
                }
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }

    /**
     * Scores two names without touching the shared option by changing a clone. The first parameter
     * fills the clone's first-name field and the second fills its last-name field, and the rest of
     * the request comes from the shared option.
     */
    @Override
    public void nameScore(String lastName, String firstName, AsyncManagerListener listener) {
        NameOptionModel tempNameOption  = (NameOptionModel)nameOptionManager.getNameOption().clone();
        tempNameOption.setFirstName(lastName);
        tempNameOption.setLastName(firstName);
        nameScore(tempNameOption, listener);
    }

    /**
     * Saves a result to the user's collection. A twins result (mode 9) is split into two saved
     * names, and any other mode is saved as it is.
     */
    @Override
    public void addMyNames(NameModel nameModel, AsyncManagerListener listener) {
        if(nameModel.getNamedMode()== 9){
            // The twin result's first-name field becomes the first twin's name and its last-name
            // field the second twin's name. Both take the surname from the shared option and keep
            // mode 9.
            final NameModel nameModel1 = new NameModel($);
            nameModel1.setName(nameModel.getFirstName());
            nameModel1.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
            nameModel1.setNamedMode(9);

            final NameModel nameModel2 = new NameModel($);
            nameModel2.setName(nameModel.getLastName());
            nameModel2.setNameFirstName(nameOptionManager.getNameOption().getFirstName());
            nameModel2.setNamedMode(9);
            // Twin genders come from twinsType. 0 sets both to 1, 1 sets both to 0, and any other
            // value gives the first twin 1 and the second 0. addMyNamesSimple keeps these genders
            // for mode 9.
            if(nameOptionManager.getNameOption().getTwinsType()==0){
                nameModel1.setGender(1);
                nameModel2.setGender(1);
            }
            else if(nameOptionManager.getNameOption().getTwinsType()==1){
                nameModel1.setGender(0);
                nameModel2.setGender(0);
            }
            else{
                nameModel1.setGender(1);
                nameModel2.setGender(0);
            }
            // The second save starts only after the first has answered, whatever its result. The
            // caller receives the success message only when both saves succeed.
            addMyNamesSimple(nameModel1, new AsyncManagerListener() {
                @Override
                public void onResult(final AsyncManagerResult first) {
                    addMyNamesSimple(nameModel2, new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult result) {
                            // The caller gets exactly one callback. The first save's error takes
                            // precedence over the second's, so if both fail only the first message
                            // is reported.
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
        }
        else {
            addMyNamesSimple(nameModel, listener);
        }
    }

    /**
     * Saves one name. It rejects modes 11 and 10, fills gender and birth data from the option,
     * fetches its three scores through favNameScore, posts it to the server, then adds it to the
     * local store. Each step starts only after the previous one succeeds, and any failure ends the
     * chain with one error callback.
     */
    void addMyNamesSimple(NameModel nameModel, final AsyncManagerListener listener){
        // Works on a clone, so the scores, dates and collect id set below never change the
        // caller's model. The clone is given this manager's $ for its own use.
        final NameModel name = (NameModel)nameModel.clone();
        name.set$($);
        // Modes 11 and 10 are refused before any request is made, each with its own message.
        if(name.getNamedMode() == 11){
            callBackError(listener, $.stringResId(R.string.not_support_collect_name_xm));
            return;
        }else if(name.getNamedMode() == 10){
            callBackError(listener, $.stringResId(R.string.not_support_collect_name_em));
            return;
        }
        final NameOptionModel nameOption = (NameOptionModel)nameOptionManager.getNameOption().clone();
        // Mode 9 keeps the gender that addMyNames set for each twin. All other modes take the
        // gender from the option.
        if(name.getNamedMode()!=9){
            name.setGender(nameOption.getGender());
        }
        name.setBirthDay(nameOption.getBirthday());
        name.setBirthTime(nameOption.getBirthtime());
        // Only the option clone's last-name field is replaced with this name's. All other option
        // fields, such as the surname and birth data, come from the shared option for scoring.
        nameOption.setLastName(name.getNameLastName());
        favNameScore(nameOption, new AsyncManagerListener() {
            @Override
            public void onResult(final AsyncManagerResult result) {
                if(result.isSuccess())
                {
                    NameModel nameScore = result.getResult(NameModel.class);
                    name.setBaGuaScore(nameScore.getBaGuaScore());
                    name.setBaZiScore(nameScore.getBaZiScore());
                    name.setWuGeScore(nameScore.getWuGeScore());

                    String url = APIConfig.JIAMING_API_ADD_MY_NAME;
                    HashMap<String, String> body = name.toCollectBody();
                    UserModel user = UserModel.getCurrentUser();
                    HashMap<String, String> header = getMainAuthorizationHeader(user, listener);
                    // When the header is null, no save is posted and this method makes no
                    // callback.
                    if(header != null) {
                        // Data is sent empty and CustomerId is the current user's id. The other
                        // fields come from the name's collect body.
                        body.put("Data", "");
                        body.put("CustomerId", user.getId());
                        $.post(url, body, header, new SNOnHttpResultListener() {
                            @Override
                            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                                ResponseApiModel responseApiModel = new ResponseApiModel($);
                                responseApiModel.fromJson(resultBody);
                                if(responseApiModel.isSuccess()){
                                    // The response data is read as the new collect id. A value of
                                    // 0 is treated as "already saved": the name is not added
                                    // locally and the exists message is reported.
                                    name.setCollectId(Integer.parseInt(responseApiModel.getData()));
                                    if(name.getCollectId() == 0)
                                    {
                                        callBackError(listener, $.stringResId(R.string.collect_name_error_exist));
                                    }else {
                                        // The local add runs in run and success is reported in
                                        // onFinish, so the local store already holds the name when
                                        // the caller hears of success.
                                        $.util.threadRun(new SNThreadListener() {
                                            @Override
                                            public Object run() {
                                                nameCollectManager.add(name);
                                                return null;
                                            }

                                            @Override
                                            public void onFinish(Object rs) {
                                                callBackSuccess(listener, $.stringResId(R.string.collect_name_success));
                                            }
                                        });
                                    }
                                }else{
                                    // A response that parses but is not successful gives a generic
                                    // error with no message.
                                    callBackError(listener);
                                }
                            }
                            @Override
                            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                                callBackError(listener);
                            }
                        });
                    }
                }else{
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * Refreshes saved names from the server and makes the local store a copy of that list. The
     * store's own contents, not the server list, are returned.
     */
    @Override
    public void getMyNames(final AsyncManagerListener listener) {
        getCustomerNames(UserModel.getCurrentUser(), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult result) {
                if (result.isSuccess()) {
                    final ArrayList<NameModel> nameModels = result.getResult(ArrayList.class);
                    $.util.threadRun(new SNThreadListener() {
                        @Override
                        public Object run() {
                            // The store is cleared before refilling. A null server list therefore
                            // leaves the store empty and an empty list is returned. A failed fetch
                            // skips this step and keeps the old contents.
                            nameCollectManager.removeAll();
                            if (nameModels != null) {
                                for (NameModel nameModel : nameModels) {
                                    nameCollectManager.add(nameModel);
                                }
                            }
                            return nameCollectManager.get();
                        }

                        @Override
                        public void onFinish(Object rs) {
                            callBackSuccessResult(listener, rs);
                        }
                    });
                } else {
                    callBackError(listener, result.getMessage());
                }
            }
        });
    }

    /**
     * When reset is true, the names are refetched from the server through getMyNames. When it is
     * false, only the local store is read, with no network call and no header needed.
     */
    @Override
    public void getMyNames(boolean reset, final AsyncManagerListener listener) {
        if(reset){
            getMyNames(listener);
        }else{
            $.util.threadRun(new SNThreadListener() {
                @Override
                public Object run() {
                    return nameCollectManager.get();
                }

                @Override
                public void onFinish(Object rs) {
                    callBackSuccessResult(listener, rs);
                }
            });
        }
    }

    /**
     * Fetches the given user's saved names, with that user's id in the URL and that user's main
     * header. The Data field of the wrapper response is parsed as a NameModel list. The local
     * store is not touched here.
     */
    @Override
    public void getCustomerNames(UserModel user, final AsyncManagerListener listener) {
        HashMap<String, String> header = getMainAuthorizationHeader(user, listener);
        if(header==null)return;
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_MY_NAMES, user.getId());
        $.get(url, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                ResponseApiModel responseApiModel = new ResponseApiModel($);
                responseApiModel.fromJson(resultBody);
                if(responseApiModel.isSuccess()){
                    NameModel nameModel = new NameModel($);
                    List<NameModel> nameModels = nameModel.fromJsonList(responseApiModel.getData());
                    callBackSuccessResult(listener, nameModels);
                }else{
                    callBackError(listener);
                }
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }

    /**
     * The header is checked before the inputs, so a missing header stops the call before the
     * birthday or region is validated. After that, an empty birthday and then a null region group
     * each give their own message, and only a complete option is posted.
     */
    @Override
    public void chenggulunming(NameOptionModel nameOptionModel, AsyncManagerListener listener) {
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        final AsyncManagerListener tempListener = listener;
        String url = APIConfig.WEBAPI_LORVERO_POST_CHENGGULUMING;
        if(nameOptionModel.getBirthday().isEmpty())
        {
            callBackError(listener, $.stringResId(R.string.tools_select_birthday));
        }
        else if(!nameOptionModel.getBirthday().isEmpty())
        {
            if(nameOptionModel.getRegionGroup()==null){
                callBackError(listener, $.stringResId(R.string.tools_select_city));
            }
            else {

                postLunming(header, url, nameOptionModel, tempListener);
            }
        }
    }

    /**
     * A success result needs the val, pizhu and zhujie keys to pass the JSON helper check. If any
     * key fails, a generic error is reported, and parse exceptions are printed and reported as
     * generic errors.
     */
    void postLunming(HashMap<String, String> header, String url, NameOptionModel nameOptionModel, final AsyncManagerListener tempListener){
        $.post(url, nameOptionModel.toBody(), header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)) {
                    if($.util.strIsNotNullOrEmpty(resultBody)){
                        try{
                            JSONObject json = $.util.jsonParse(resultBody);
                            if( $.util.jsonNotIsNullOrNoHas(json, "val")&&$.util.jsonNotIsNullOrNoHas(json,"pizhu")&&$.util.jsonNotIsNullOrNoHas(json, "zhujie")){
                                ChenggulunmingResultModel chenggulunmingResultModel =  new ChenggulunmingResultModel($);
                                chenggulunmingResultModel.fromJson(json);
                                callBackSuccessResult(tempListener, chenggulunmingResultModel);
                            }
                            else{
                                callBackError(tempListener);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                            callBackError(tempListener);
                        }
                    }
            }else{
                callBackError(tempListener);
            }
                  }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }





    /**
     * Same order as chenggulunming: header first, then an empty birthday, then a null region
     * group, each stopping the call with its own message.
     */
    @Override
    public void sanshicaiyun(NameOptionModel nameOptionModel, AsyncManagerListener listener) {
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        String url =  APIConfig.WEBAPI_LORVERO_POST_SANSHICAIYUN;
        if(nameOptionModel.getBirthday().isEmpty())
        {
            callBack(listener, AsyncManagerResult.createError($.stringResId(R.string.tools_select_birthday)));
        }
        else
            if(nameOptionModel.getRegionGroup()==null){
                callBackError(listener,$.stringResId(R.string.tools_select_city));
            }
            else {
                postRequestCaiYun(header, url, nameOptionModel, listener);
            }
    }

    /**
     * When both CaiYun and JieShi pass the key check, the listener gets a
     * ToolsSanshicaiyunResultModel. Any other JSON object is still a success, but carries the raw
     * response String, so callers must handle both result types.
     */
    void postRequestCaiYun(HashMap<String, String> header, String url, NameOptionModel nameOptionModel, final AsyncManagerListener tempListener){
        $.post(url, nameOptionModel.toBody(), header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)){
                    try{
                        JSONObject json = $.util.jsonParse(resultBody);
                        if( $.util.jsonNotIsNullOrNoHas(json, "CaiYun")&&$.util.jsonNotIsNullOrNoHas(json,"JieShi")){
                            ToolsSanshicaiyunResultModel ToolsSanshicaiyunResultModel =  new ToolsSanshicaiyunResultModel($);
                            ToolsSanshicaiyunResultModel.fromJson(json);
                            callBackSuccessResult(tempListener, ToolsSanshicaiyunResultModel);
                        }
                        else{
                            callBack(tempListener, AsyncManagerResult.createSuccessResult(resultBody));
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        callBackError(tempListener);
                    }
                }else{
                    callBackError(tempListener);
                }
            }
            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }





    /**
     * Validates in order: non-empty surname, gender exactly 0 or 1, then non-empty birthday. The
     * first failing check is the only one reported.
     */
    @Override
    public void jiming(NameOptionModel nameOptionModel, AsyncManagerListener listener) {
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        String url =  APIConfig.WEBAPI_LORVERO_POST_TIANJIANGJIMING;
        ArrayList<ToolsJimingResultModel> jimingResultModels = new ArrayList<ToolsJimingResultModel>();

        if(nameOptionModel.getFirstName().isEmpty()){
            callBackError(listener, $.stringResId(R.string.tools_input_firstName));
        }
        else
            if(nameOptionModel.getGender()>1||nameOptionModel.getGender()<0){
                callBackError(listener, $.stringResId(R.string.tools_select_sex));
            }
            else
                if(nameOptionModel.getBirthday().isEmpty()){
                    callBackError(listener, $.stringResId(R.string.tools_select_birthday));
                }
                else {
                    postRequestJiMing(header, url, nameOptionModel, listener);
                }
    }

    /**
     * The response is one JSON object, and it must have the Name and PinYin keys to become a
     * single ToolsJimingResultModel. Otherwise a generic error is reported.
     */
    void postRequestJiMing(HashMap<String, String> header, String url, NameOptionModel nameOptionModel, final AsyncManagerListener tempListener){
        $.post(url, nameOptionModel.toBody(), header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)){
                    try{
                        JSONObject json = $.util.jsonParse(resultBody);
                        if( $.util.jsonNotIsNullOrNoHas(json, "Name")&&$.util.jsonNotIsNullOrNoHas(json,"PinYin")){
                            ToolsJimingResultModel ToolsJimingResultModel =  new ToolsJimingResultModel($);
                            ToolsJimingResultModel.fromJson(json);
                            callBackSuccessResult(tempListener, ToolsJimingResultModel);
                        }
                        else{
                            callBackError(tempListener);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        callBackError(tempListener);
                    }
                }else{
                    callBackError(tempListener);
                }
            }
            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }





    /**
     * Validates in order: non-empty surname, gender 0 or 1, and nameNumber of at least 1. Like the
     * other tools, the header is checked first.
     */
    @Override
    public void qushi(int nameNumber, NameOptionModel nameOptionModel, int surnameIndex, AsyncManagerListener listener) {
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        if(nameOptionModel.getFirstName().isEmpty()){
            callBackError(listener,$.stringResId(R.string.tools_input_firstName));
        }
        else
            if(nameOptionModel.getGender()>1||nameOptionModel.getGender()<0){
                callBackError(listener,$.stringResId(R.string.tools_select_sex));
            }
            else
                if(nameNumber<1){
                    callBackError(listener, $.stringResId(R.string.tools_select_num));
                }
                else
                {
                    judgeApiAndRequest(nameNumber,nameOptionModel,surnameIndex,header,listener);
                }
    }

    /**
     * nameNumber 1 picks a single-name endpoint and any larger value a multi-name one. Gender 1
     * picks the boy endpoints and 0 the girl endpoints. surnameIndex is formatted into each URL.
     */
    void judgeApiAndRequest(int nameNumber, NameOptionModel nameOptionModel, int surnameIndex, HashMap<String,String> header,final AsyncManagerListener tempListener){
        if(nameNumber==1&&nameOptionModel.getGender()==1)
        {
            String url =  $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_SINGLEBOYNAME,surnameIndex) ;
            nameQushiRequest(url, header, tempListener);
        }
        else if(nameNumber>1&&nameOptionModel.getGender()==1){
            String url =  $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_MULTIBOYNAME,surnameIndex) ;
            nameQushiRequest(url, header, tempListener);
        }
        else if(nameNumber==1&&nameOptionModel.getGender()==0){
            String  url =  $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_SINGLEGIRLNAME,surnameIndex);
            nameQushiRequest(url, header, tempListener);
        }
        else if(nameNumber>1&&nameOptionModel.getGender()==0){
            String url =  $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_MULTIGIRLNAME,surnameIndex);
            nameQushiRequest(url, header, tempListener);
        }
    }

    /**
     * The second parameter receives the header map built in qushi and is passed to the GET as its
     * header.
     */
    void nameQushiRequest(String url, HashMap<String,String> body, final AsyncManagerListener tempListener){
        final ArrayList<ToolsQushiModel> toolsQushis = new ArrayList<ToolsQushiModel>();
        $.get(url,body,new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                if($.util.strIsNotNullOrEmpty(resultBody)){
                    try
                    {
                        JSONArray jsonArray = $.util.jsonParseArray(resultBody);
                        // every three consecutive entries make up one model
                        for(int i=0; i  <  jsonArray.length(); i++){
                            ToolsQushiModel toolsQushiModel = new ToolsQushiModel($);
                            JSONObject jsonObject=jsonArray.getJSONObject(i);
                            toolsQushiModel.setUserName1(jsonObject.getString("UserName"));
                            toolsQushiModel.setGender(jsonObject.getString("Sex"));
                            JSONObject jsonObject2=jsonArray.getJSONObject(i+1);
                            toolsQushiModel.setUserName2(jsonObject2.getString("UserName"));
                            JSONObject jsonObject3=jsonArray.getJSONObject(i+2);
                            toolsQushiModel.setUserName3(jsonObject3.getString("UserName"));
                            toolsQushis.add(toolsQushiModel);
                            // Adding 2 here plus the loop's own increment moves i by 3 per model.
                            i=i+2;
                        }
                        callBack(tempListener, AsyncManagerResult.createSuccessResult(toolsQushis));
                    }
                    catch (Exception e){
                        e.printStackTrace();
                        callBackError(tempListener);
                    }
                }else{
                    callBackError(tempListener);
                }
            }
            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }





    /**
     * The header is checked first. Age and month are formatted into the URL, and the raw response
     * body goes to the listener as a success result without parsing.
     */
    @Override
    public void qinggong(int age, int month, AsyncManagerListener listener) {
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        String age1 = String.valueOf(age);
        String month1 = String.valueOf(month);
        if(age1.isEmpty()){
            callBackError(listener, $.stringResId(R.string.tools_select_age));
        }
        else if(month1.isEmpty()){
            callBackError(listener, $.stringResId(R.string.tools_select_month));
        }
        else {
            String url =  $.util.strFormat(APIConfig.WEBAPI_LORVERO_GET_QINGGONG,age,month);
            $.get(url, header, new SNOnHttpResultListener() {
                @Override
                public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                    callBack(listener, AsyncManagerResult.createSuccessResult(resultBody));
                }
                @Override
                public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                    callBackError(listener);
                }
            });
        }
    }



    /**
     * Uses the main authorization header and not the QM one that the other tools use. The zodiac
     * index is passed on as a string.
     */
    @Override
    public void shengxiao(String sxIndex, AsyncManagerListener listener) {
        HashMap<String, String> header = getMainAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        postRequestShengXiao(sxIndex, header, listener);
    }

    /**
     * Sends a GET with the zodiac index in the URL and the header map passed as the second
     * argument. The Data field of the wrapper response is parsed as a ToolsShengxiaoModel list.
     */
    void postRequestShengXiao(String sxIndex,  HashMap<String,String> body, final AsyncManagerListener tempListener){
        String url = $.util.strFormat(APIConfig.JIAMING_API_GET_SHENGXIAOQIMING,sxIndex);
        $.get(url, body, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                ResponseApiModel responseApiModel = new ResponseApiModel($);
                responseApiModel.fromJson(resultBody);
                if(responseApiModel.isSuccess()){
                    ToolsShengxiaoModel toolsShengxiaoModel = new ToolsShengxiaoModel($);
                    List<ToolsShengxiaoModel> toolsShengxiaoModels = toolsShengxiaoModel.fromJsonList(responseApiModel.getData());
                    callBackSuccessResult(tempListener, toolsShengxiaoModels);
                }else{
                    callBackError(tempListener);
                }
            }

            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(tempListener);
            }
        });
    }


    /**
     * Shared GET helper for detail requests. It uses the QM header, passes the raw response string
     * to the listener unparsed, and makes no callback when the header is null.
     */
    void detailGetCallBack(String url, final AsyncManagerListener listener){
        HashMap<String, String> header = getQMAuthorizationHeader(UserModel.getCurrentUser(), listener);
        if(header==null)return;
        $.get(url, header, new SNOnHttpResultListener() {
            @Override
            public void onSuccess(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackSuccessResult(listener, resultBody);
            }
            @Override
            public void onFailure(int resultCode, ArrayList<SNHeader> headers, String resultBody) {
                callBackError(listener);
            }
        });
    }



}
