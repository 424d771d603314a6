/*
 * Issues the main module's server requests. Each method builds a fresh HttpRequest from a path or
 * full URL plus the config kept by BaseDao, sends the params object's map by GET or POST, and
 * returns a typed response. The version and splash-ad calls instead fetch a raw string and hand it
 * to ResultParser. Channel and live-site lookups either call the config API or read a JSON path,
 * and judge success there by a non-empty id. downloadFiles feeds each URL to downloadFile, which
 * skips files already on disk.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;
import android.text.TextUtils;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.common.net.download.FileDownloader.Callbacks.DownloadListener;
import com.solmelio.gansu.common.util.Logger;
import com.solmelio.gansu.dao.config.AppSettings;
import com.solmelio.gansu.dao.parser.ResultParser;
import com.solmelio.gansu.dao.model.params.main.ChannelInfoParams;
import com.solmelio.gansu.dao.model.params.main.ChannelListParams;
import com.solmelio.gansu.dao.model.params.main.OpenAppParams;
import com.solmelio.gansu.dao.model.params.main.RequestSplashADParam;
import com.solmelio.gansu.dao.model.params.main.VersionUpdateParams;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.user.IntegralDetailParams;
import com.solmelio.gansu.dao.model.params.user.IntegralRuleParams;
import com.solmelio.gansu.dao.model.params.user.PersonalIntegralParams;
import com.solmelio.gansu.dao.model.response.ChannelListResult;
import com.solmelio.gansu.dao.model.response.config.AppConfigBean;
import com.solmelio.gansu.dao.model.response.main.ChannelInfoResponse;
import com.solmelio.gansu.dao.model.response.main.RequestSiteInfoResult;
import com.solmelio.gansu.dao.model.response.main.SplashADResult;
import com.solmelio.gansu.dao.model.response.main.VersionUpdateResult;
import com.solmelio.gansu.dao.model.response.user.IntegralDetailBaseResponse;
import com.solmelio.gansu.dao.model.response.user.IntegralRuleResponse;
import com.solmelio.gansu.dao.model.response.user.PersonalIntegralResponse;

import java.io.File;
import java.util.List;

/**
 * Func:主模块数据请求处理
 */
public class MainDao extends BaseDao {

    public MainDao(Context context, HttpConfig config) {
        super(context, config);
    }

    /**
     * 检查更新
     */
    public VersionUpdateResult checkVersionUpdate(VersionUpdateParams params) {
        // The params supply the whole URL, and the raw string is parsed by ResultParser instead of
        // being mapped by request().
        String json = new HttpRequest(params.getJsonUrl(), config).requestString("", HttpMethod.GET);
        return ResultParser.parseVersionUpdate(json);
    }

    /**
     * 获取频道列表
     */
    public ChannelListResult getChannelList(ChannelListParams params) {
        // An empty or null json path selects the POST to the channel API with the params map; any
        // other value is fetched as-is by GET with no params.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            return new HttpRequest("configapi/api/config/channel/getChannelList", config).request(ChannelListResult.class, HttpMethod.POST, params.getMap());
        } else {
            ChannelListResult result = new HttpRequest(params.getJsonPath(), config).request(ChannelListResult.class, HttpMethod.GET, null);
            // The GET branch sets the success flag itself: it is true only when the returned id is
            // non-empty, so a response without an id counts as a failure.
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }

    /**
     * 获取客户端页面布局配置
     */
    public AppConfigBean getAppConfig() {
        // Takes no input; a fresh CommonParams supplies the only request fields.
        return new HttpRequest("configapi/api/config/appTpl/getClienttplData", config).request(
                AppConfigBean.class, HttpMethod.POST, new CommonParams().getMap());
    }

    /**
     * 获取开屏图广告
     */
    public SplashADResult requestSplashAd(RequestSplashADParam param) {
        String json = new HttpRequest(param.getJsonUrl(), config).requestString("", HttpMethod.GET);
        return ResultParser.parseSplashAd(json);
    }

    /**
     * 资源下载
     */
    public boolean downloadFile(String localPath, String url, DownloadListener listener) {
        // Stays false when either argument is null, when the request throws, or when the download
        // status is non-zero.
        boolean success = false;
        if (localPath != null && url != null) {
            try {
                File file = new File(localPath);
                //资源已存在，不需要下载
                if (file.exists()) {
                    // Any file already at localPath counts as done, whatever its content. The
                    // listener gets a full 100-of-100 progress with the finished flag set, and no
                    // request is made.
                    if (listener != null)
                        listener.onProgress(100L, 100L, true);
                    return true;
                }
                // One trailing slash is dropped, e.g. ".../a.png/" becomes ".../a.png"; only a
                // single slash is removed.
                if (url.endsWith("/")) {
                    url = url.substring(0, url.length() - 1);
                }
                HttpRequest request = new HttpRequest(url, config);
                // The target file and the listener travel to the request as named params "file"
                // and "callback".
                RequestParam fileParam = request.createParam("file", file);
                RequestParam callBackParam = request.createParam("callback", listener);
                int status = request.execute("", HttpMethod.DOWNLOAD, fileParam, callBackParam);
                // Only status 0 counts as success.
                success = status == 0;
            } catch (Exception e) {
                // Exceptions are logged with their message only and end in a false result.
                Logger.error("MainDao " + e.getMessage());
            }
        }
        return success;
    }

    /**
     * Saves each URL under dir, named by its last path segment; the substring keeps the leading
     * slash, so dir "/data/ad" and ".../img/p.png" give "/data/ad/p.png". Stops at the first
     * failed download. A null or empty list returns false; otherwise the result is that of the
     * last download tried, so true means every file succeeded or already existed.
     */
    public boolean downloadFiles(String dir, List<String> urls, DownloadListener listener) {
        boolean success = false;
        if (urls != null && !urls.isEmpty()) {
            for (String url : urls) {
                String local = dir + url.substring(url.lastIndexOf("/"));
                if (!(success = downloadFile(local, url, listener))) {
                    break;
                }
            }
        }
        return success;
    }


    /***
     * 获取频道详细信息
     */
    public ChannelInfoResponse getChannelInfo(ChannelInfoParams params) {
        return new HttpRequest("configapi/api/config/channel/getChannelById", config)
                .request(ChannelInfoResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取子频道列表
     */
    public ChannelListResult getChildChannelList(ChannelListParams params) {
        // Same branch choice as getChannelList: an empty json path posts to the child-channel
        // endpoint, otherwise the path is fetched by GET.
        if (TextUtils.isEmpty(params.getJsonPath())) {
            ChannelListResult result = new HttpRequest("configapi/api/config/channel/getChildChannelListByCode", config)
                    .request(ChannelListResult.class, HttpMethod.POST, params.getMap());
            // The POST reply carries the entries in children; they are moved to list and children
            // is cleared, so callers read list from both branches.
            if (result.getChildren() != null) {
                result.setList(result.getChildren());
                result.setChildren(null);
            }
            return result;
        } else {
            ChannelListResult result = new HttpRequest(params.getJsonPath(), config).request(ChannelListResult.class, HttpMethod.GET, null);
            result.set_success(!TextUtils.isEmpty(result.getId()));
            return result;
        }
    }


    /**
     * 站点信息接口
     */
    public RequestSiteInfoResult getSiteInfo(boolean isLive) {
        if (isLive) {
            // AppSettings.prepareLiveSite() runs before the fixed site JSON URL is requested.
            // Success is then taken from a non-empty id, as in the channel calls.
            AppSettings.prepareLiveSite();
            RequestSiteInfoResult result = new HttpRequest("https://portal.example/json/config/site.sitejson", config).request(RequestSiteInfoResult.class, HttpMethod.GET, null);
            result._success = !TextUtils.isEmpty(result.getId());
            return result;
        } else
            return new HttpRequest("configapi/api/config/site/getSiteInfo", config).request(RequestSiteInfoResult.class, HttpMethod.GET, new CommonParams().getMap());
    }

    /**
     * 记录订阅
     */
    public CommonResponse subscribe(CommonParams params) {
        return new HttpRequest("memberapi/api/member/subscribe", config).request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分明细
     */
    public IntegralDetailBaseResponse getIntegralDetail(IntegralDetailParams params) {
        return new HttpRequest("integralapi/api/integral/detail/list", config).request(IntegralDetailBaseResponse.class, HttpMethod.POST, params.getMap());
    }

    /***
     * 获取当前用户积分
     */
    public PersonalIntegralResponse getPersonalIntegral(PersonalIntegralParams params) {
        return new HttpRequest("integralapi/api/integral/user/query", config).request(PersonalIntegralResponse.class, HttpMethod.POST, params.getMap());
    }

    /**
     * 获取积分规则列表
     */
    public IntegralRuleResponse getIntegralRule(IntegralRuleParams params) {
        return new HttpRequest("integralapi/api/integral/rule/display", config).request(IntegralRuleResponse.class, HttpMethod.POST, params.getMap());
    }


    /**
     * 上报打开应用
     */
    public CommonResponse reportOpenApp(OpenAppParams params) {
        // Unlike the subscribe and integral calls, this one sends its params by GET.
        return new HttpRequest("operationapi/api/operation/statistics/openApp", config).request(CommonResponse.class, HttpMethod.GET, params.getMap());
    }
}
