/*
 * Shows a paged list of dictionary entries that match the criteria passed from the search form,
 * with refresh and load-more support, and opens a detail screen for a tapped entry. initDict
 * creates the list manager through a callback. Its onCreate stores the manager, binds the row
 * layout and adapter, and runs the first load, so refreshAndLoad must not run before it. Each load
 * re-reads the criteria from the intent and stamps in the manager's page and page size. It then
 * replaces or appends the returned rows and closes the screen on failure.
 */
package com.lorvero.babyname.app.injects.activitys;

import android.content.Intent;

import com.lorvero.babyname.R;
import com.lorvero.babyname.app.injects.adapters.ToolsDictViewAdapterInject;
import com.lorvero.babyname.libraries.domains.Dict;
import com.lorvero.babyname.libraries.domains.DictOption;
import com.lorvero.babyname.libraries.domains.ToolsDictResult;
import com.lorvero.babyname.libraries.managers.interfaces.IIntentManager;
import com.lorvero.babyname.libraries.managers.interfaces.INameOptionManager;
import com.lorvero.babyname.libraries.services.ServiceResult;
import com.lorvero.babyname.libraries.services.interfaces.IDictService;
import com.lorvero.babyname.libraries.services.interfaces.INameService;
import com.lorvero.babyname.libraries.services.listeners.ServiceResultListener;
import com.sn.annotation.SNIOC;
import com.sn.core.SNXListManager;
import com.sn.interfaces.SNAdapterOnItemClickListener;
import com.sn.interfaces.SNXListListener;
import com.sn.main.SNElement;
import com.sn.models.SNAdapterViewInject;

import java.util.ArrayList;

public class ToolsZiDianNextActivityInject extends BaseActivityInject{

    @SNIOC
    IIntentManager intentManager;
    @SNIOC
    IDictService dictService;
    @SNIOC
    INameService nameService;
    @SNIOC
    INameOptionManager nameOptionManager;

    SNElement lvZidain;
    /**
     * One instance is reused for every tap; only its word is overwritten before it goes into the
     * detail intent.
     */
    Dict dict;
    SNXListManager<ToolsDictResult> managerListToolsDict;

    @Override
    public void onInjectFinish(){
        super.onInjectFinish();
        this.onInjectUI();
    }

    @Override
    public void onInjectUI(){
        super.onInjectUI();
        this.dict=new Dict();
        initDict();
    }

    @Override
    public void onInjectEvent(){
        super.onInjectEvent();
        this.lvZidain.itemClick(new SNAdapterOnItemClickListener() {
            @Override
            public void onItemClick(SNAdapterViewInject view) {
                // Reads the data bound to the tapped row; only its word is carried to the detail
                // screen.
                ToolsDictResult dictResult= view.getData(ToolsDictResult.class);
                dict.setWord(dictResult.getWord());
                goZidianDetail(dict);
            }
        });
    }

    public void initDict(){
        SNXListManager.create(lvZidain, 10, new SNXListListener() {
            @Override
            public void onRefresh(SNXListManager component) {
                // Refresh and load-more share one loader and differ only in whether rows replace
                // or extend the list; neither opens the loading overlay.
                refreshAndLoad(true,false);
            }

            @Override
            public void onLoadMore(SNXListManager component) {
                refreshAndLoad(false,false);
            }

            @Override
            public void onCreate(SNXListManager component) {
                // This must be set before refreshAndLoad, which reads the page and page size from
                // it.
                managerListToolsDict=component;
                lvZidain.bindListAdapter(managerListToolsDict, R.layout.adapter_lv_tools_zidian_item, ToolsDictViewAdapterInject.class);
                // The first load is the only call with isOpenLoading true, so only it opens and
                // later closes the loading overlay.
                refreshAndLoad(true,true);
            }
        });
    }

    void refreshAndLoad(final boolean isRefresh,final boolean isOpenLoading){
        // The criteria come from the launching intent on every call; if that extra is missing, the
        // cast yields null and setPage throws.
        DictOption dictOption=(DictOption)getBaseActivity().getIntent().getSerializableExtra("STRING_EXTRA_DITRA");
        // Paging state lives in the list manager, so each request uses whatever page the manager
        // is on at call time.
        dictOption.setPage(managerListToolsDict.getPage());
        dictOption.setPagecount(managerListToolsDict.getPageSize());
        if(isOpenLoading){
            $.openLoading();
        }

        this.dictService.get(dictOption, new ServiceResultListener() {
            @Override
            public void onResult(ServiceResult result) {
                if(isOpenLoading){
                    $.closeLoading();
                }
                if(result.isSuccess()){
                    // The service result is read as a raw list and treated as ToolsDictResult
                    // rows.
                    ArrayList<ToolsDictResult> resultData=result.getResult(ArrayList.class);
                    // An empty page adds nothing and marks the list done. A page of exactly one
                    // row is stored and then also marked done. Any larger page is stored and
                    // marked successful, so further pages stay loadable. For example, a refresh
                    // returning 10 rows replaces the list and keeps paging open, while a load-more
                    // returning 0 rows only marks it done.
                    if(resultData.size()==0){
                        managerListToolsDict.done();
                    }else if(resultData.size()==1){
                        if(isRefresh){
                            managerListToolsDict.setData(resultData);
                        }else{
                            managerListToolsDict.addData(resultData);
                        }
                        managerListToolsDict.success();
                        managerListToolsDict.done();
                    }else{
                        if(isRefresh){
                            managerListToolsDict.setData(resultData);
                        }else{
                            managerListToolsDict.addData(resultData);
                        }
                        managerListToolsDict.success();
                    }
                }else{
                    //错误提示
                    getBaseActivity().toast(result.getMessage());
                    // On failure the message is shown and the screen closes, so a failed load-more
                    // also leaves the list.
                    getBaseActivity().finish();
                }
            }
        });
    }

    void goZidianDetail(Dict dict){
        Intent intent=intentManager.instanceToolsZiDianDetailActivityIntent(dict);
        this.getBaseActivity().startActivityAnimate(intent);
    }
}
