/*
 * Keeps two per-user counters, one for name-collision checks and one for scoring, in the cache
 * manager and hands them back through async listeners. Each public read or write hashes a fixed
 * prefix together with the current user's id to build a key, then delegates to readCount or
 * writeCount. Those helpers call the cache and report success or error to the caller's listener. A
 * counter that is not yet cached is seeded with its default of 5 on first read. onInitManager must
 * run before any read or write, since it supplies the cache manager.
 */
package com.lorvero.babyname.managers.source.impls;

import com.lorvero.babyname.managers.BaseManager;
import com.lorvero.babyname.managers.ManagerFactory;
import com.lorvero.babyname.managers.async.AsyncManagerResult;
import com.lorvero.babyname.managers.async.listeners.AsyncManagerListener;
import com.lorvero.babyname.managers.source.interfaces.ICacheManager;
import com.lorvero.babyname.managers.source.interfaces.IUseCountManager;
import com.lorvero.babyname.models.CacheModel;
import com.lorvero.babyname.models.UserModel;
import com.sn.main.SNManager;

public class UseCountManager extends BaseManager implements IUseCountManager {

    public UseCountManager(SNManager manager) {
        super(manager);
    }

    /**
     * Set in onInitManager and null until then, so every read and write depends on initialization
     * having run first.
     */
    ICacheManager cacheManager;
    @Override
    protected void onInitManager() {
        super.onInitManager();
        cacheManager = ManagerFactory.instance($).createCacheManager();
    }

    /**
     * Prefix that is hashed together with the user id, so each user gets a separate cache entry
     * for this counter.
     */
    private final String CACHE_KEY_CHONGMINGCOUNT = "CACHE_KEY_CHONGMINGCOUNT";
    /**
     * Value that is returned and stored when no cached count exists yet for the user.
     */
    private final int DEFAULT_CHONGMING_COUNT = 5;

    /**
     * 读取默认的撞名次数
     * @param asyncServiceResultListener
     */
    @Override
    public void readChongmingCount(AsyncManagerListener asyncServiceResultListener) {
        UserModel user = UserModel.getCurrentUser();
        // The key is an MD5 of the prefix followed by the user id, for example the prefix plus id
        // 42, so switching users reads a different entry.
        String key = $.util.md5(CACHE_KEY_CHONGMINGCOUNT + user.getId());
        readCount(key,DEFAULT_CHONGMING_COUNT,asyncServiceResultListener);
    }

    /**
     * 写入默认的撞名次数
     * @param count
     * @param asyncServiceResultListener
     */
    @Override
    public void writeChongmingCount(int count, AsyncManagerListener asyncServiceResultListener) {
        UserModel user = UserModel.getCurrentUser();
        String key = $.util.md5(CACHE_KEY_CHONGMINGCOUNT + user.getId());
        writeCount(key,count,asyncServiceResultListener);
    }

    /**
     * A separate prefix keeps the scoring counter from sharing an entry with the collision counter
     * for the same user.
     */
    private final String CACHE_KEY_DAFENCOUNT = "CACHE_KEY_DAFENCOUNT";
    private final int DEFAULT_DAFEN_COUNT = 5;

    /**
     * 读取打分次数
     * @param asyncServiceResultListener
     */
    @Override
    public void readDafenCount(AsyncManagerListener asyncServiceResultListener) {
        UserModel user = UserModel.getCurrentUser();
        String key = $.util.md5(CACHE_KEY_DAFENCOUNT + user.getId());
        readCount(key,DEFAULT_DAFEN_COUNT,asyncServiceResultListener);
    }

    /**
     * 写入打分次数
     * @param count
     * @param asyncServiceResultListener
     */
    @Override
    public void writeDafenCount(int count, AsyncManagerListener asyncServiceResultListener) {
        UserModel user = UserModel.getCurrentUser();
        String key = $.util.md5(CACHE_KEY_DAFENCOUNT + user.getId());
        writeCount(key,count,asyncServiceResultListener);
    }

    /**
     * Reads a cached count. On a hit the stored string is parsed to an int. On a miss or failed
     * read the default is written and then reported, so a first read for a new user yields 5 and
     * leaves 5 in the cache.
     */
    void readCount(String key,final int count,AsyncManagerListener asyncServiceResultListener)
    {
        cacheManager.read(key, new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if(asyncManagerResult.isSuccess())
                {
                    try {
                        CacheModel cacheModel = asyncManagerResult.getResult(CacheModel.class);
                        // A stored value that is not a whole number makes parseInt throw, which is
                        // reported as an error rather than falling back to the default.
                        int result = Integer.parseInt(cacheModel.getValue());
                        callBackSuccessResult(asyncServiceResultListener,result);
                    }catch (Exception ex)
                    {
                        ex.printStackTrace();
                        callBackError(asyncServiceResultListener);
                    }
                }
                else
                {
                    // The default is reported only once this write succeeds; a failed write
                    // becomes an error callback.
                    cacheManager.write(key, String.valueOf(count), new AsyncManagerListener() {
                        @Override
                        public void onResult(AsyncManagerResult asyncManagerResult) {
                            if(asyncManagerResult.isSuccess())
                            {
                                callBackSuccessResult(asyncServiceResultListener,count);
                            }
                            else
                            {
                                callBackError(asyncServiceResultListener);
                            }
                        }
                    });
                }
            }
        });
    }
    /**
     * Stores the count as its decimal string and, on success, passes the same int back to the
     * listener without rereading the cache.
     */
    void writeCount(String key, final int count, final AsyncManagerListener asyncServiceResultListener)
    {
        cacheManager.write(key, String.valueOf(count), new AsyncManagerListener() {
            @Override
            public void onResult(AsyncManagerResult asyncManagerResult) {
                if(asyncManagerResult.isSuccess())
                {
                    callBackSuccessResult(asyncServiceResultListener,count);
                }
                else
                {
                    callBackError(asyncServiceResultListener);
                }
            }
        });
    }
}
