/*
 * Sends the message-board requests, all to absolute URLs under one host's govapi path. Each method
 * makes a new HttpRequest with the config held by BaseDao and sends its params object's map by GET
 * or POST, returning the typed response. Only the image upload adds a file part, using POSTFILE.
 * Add, edit and delete each post to their own endpoint, and delete also puts the id in the path.
 */
package com.solmelio.gansu.dao.remote;

import android.content.Context;

import com.solmelio.gansu.common.base.CommonResponse;
import com.solmelio.gansu.common.net.http.HttpConfig;
import com.solmelio.gansu.common.net.http.HttpRequest;
import com.solmelio.gansu.common.net.http.request.HttpMethod;
import com.solmelio.gansu.common.net.http.request.RequestParam;
import com.solmelio.gansu.common.net.dao.BaseDao;
import com.solmelio.gansu.dao.model.params.subscribe.CommonParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradEditParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradListParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradSerchParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.BoradUpLoadParams;
import com.solmelio.gansu.dao.model.params.sxpolitics.GovDetailParams;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardDomainResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoardTypeResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradDeptResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradLeaderResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradListResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradSerchResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradStatisticsResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.BoradUpLoadResponse;
import com.solmelio.gansu.dao.model.response.sxpolitics.GovDetailResponse;

/**
 * Holds no state beyond what BaseDao keeps, so each call stands alone and the calls can be made in
 * any order.
 */
public class SxPoliticsDao extends BaseDao {

    public SxPoliticsDao(Context context, HttpConfig config) {
        super(context, config);
    }

    /**
     * 上传照片
     */
    public BoradUpLoadResponse uploadBoardImage(BoradUpLoadParams params) {
        // The image goes as a param named "file" built from params.getFile(), while the fields
        // from getMap() go alongside it in the same POSTFILE request.
        HttpRequest request = new HttpRequest("https://portal.example/govapi/api/app/image/upload", config);
        RequestParam param = request.createParam("file", params.getFile());
        return request.request(BoradUpLoadResponse.class, HttpMethod.POSTFILE, params.getMap(), param);
    }

    /**
     * Fetches one board entry by GET with the params map; GovDetailParams is reused by
     * deleteBoard, which also puts its id in the path.
     */
    public GovDetailResponse getBoardDetail(GovDetailParams params) {
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradContent", config).request(GovDetailResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * The domain lookup is sent by POST, while the leader, statistics, department and type lookups
     * below use GET, though all take CommonParams.
     */
    public BoardDomainResponse getBoardDomain(CommonParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDomain", config).request(BoardDomainResponse.class, HttpMethod.POST, params.getMap());
    }

    public BoradLeaderResponse getBoardLeader(CommonParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradLeaderList", config).request(BoradLeaderResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradStatisticsResponse getBoardStatistics(CommonParams params){
        return new HttpRequest("https://portal.example/govapi/api/appMessageBoradStatistics", config).request(BoradStatisticsResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoradDeptResponse getBoardDept(CommonParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradDeptList", config).request(BoradDeptResponse.class, HttpMethod.GET, params.getMap());
    }

    public BoardTypeResponse getBoardType(CommonParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoardType", config).request(BoardTypeResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * editBoard and addBoard take the same BoradEditParams map and differ only in the endpoint
     * they post to.
     */
    public CommonResponse editBoard(BoradEditParams params){
        return new HttpRequest("https://portal.example/govapi/api/editAppMessageBorad", config).request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public BoradListResponse getBoardList(BoradListParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradList", config).request(BoradListResponse.class, HttpMethod.GET, params.getMap());
    }

    /**
     * Search posts its params, whereas the plain list call above reads by GET.
     */
    public BoradSerchResponse searchBoard(BoradSerchParams params){
        return new HttpRequest("https://portal.example/govapi/api/getAppMessageBoradSearchList", config).request(BoradSerchResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse addBoard(BoradEditParams params){
        return new HttpRequest("https://portal.example/govapi/api/addAppMessageBorad", config).request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

    public CommonResponse deleteBoard(GovDetailParams params){
        // The id is appended to the path as its own segment, and the same params are
        // also sent in the body.
        return new HttpRequest("https://portal.example/govapi/api/deleteAppMessageBorad/" + params.getId(), config).request(CommonResponse.class, HttpMethod.POST, params.getMap());
    }

}
