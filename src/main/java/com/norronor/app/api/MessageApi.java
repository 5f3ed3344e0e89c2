/*
 * Declares the Retrofit endpoints for the message center and for chat rooms: unread summaries,
 * paged notification lists, marking items as read, room lookup, message history and sending. Each
 * method is a Kotlin suspend function as seen from Java, so it takes a Continuation as its last
 * parameter and returns Object. Every result arrives wrapped in InfoResult. Message-center calls
 * live under "message/" and chat calls under "im/chart-room/", and these relative paths resolve
 * against the Retrofit base URL. For chat history, newMessageList fetches the latest page,
 * frontMessageList is keyed by the first message id, and moreMessageList by the last one.
 */
package com.norronor.app.api;

import com.norronor.app.api.requests.SendMessageRequest;
import com.norronor.app.api.responses.ChatRoomResponse;
import com.norronor.app.api.responses.MessageChatResponse;
import com.norronor.app.api.responses.MessageChatRoomResponse;
import com.norronor.app.api.responses.MessageFollowedResponse;
import com.norronor.app.api.responses.MessageMacroCategoryResponse;
import com.norronor.app.api.responses.MessageSystemNewResponse;
import com.norronor.app.api.responses.MessageUnRead;
import com.norronor.app.base.api.PageMoreResponse;
import com.norronor.app.base.framework.InfoResult;

import java.util.List;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface MessageApi {
    // 消息中心
    @GET("message/macro-category/unread")
    Object messageUnRead(Continuation<? super InfoResult<MessageUnRead>> continuation);

    // 消息中心 已关注
    @GET("message/followed/unread-list")
    Object messageFollowedUnReadList(Continuation<? super InfoResult<List<MessageFollowedResponse>>> continuation);

    // 消息中心 系统消息
    @GET("message/system/unread/last")
    Object messageSystemUnreadList(Continuation<? super InfoResult<MessageSystemNewResponse>> continuation);

    // 消息详细分类
    @GET("message/{category}/macro-categories/list")
    Object macroCategoriesList(
            @Path("category") String category,
            @Query("macroCategories") String macroCategories,
            @Query("lastId") String lastId,
            @Query("limit") int limit,
            Continuation<? super InfoResult<PageMoreResponse<MessageMacroCategoryResponse>>> continuation
    );

    // 通知消息已读
    @GET("message/read")
    Object messageRead(
            @Query("notifyId") String notifyId,
            Continuation<? super InfoResult<?>> continuation);

    // 全部“XX”消息已读
    @GET("message/{category}/macro-categories/read")
    Object macroCategoriesRead(
            @Path("category") String category,
            @Query("macroCategories") String macroCategories,
            Continuation<? super InfoResult<?>> continuation);

    // 查找自己的聊天室列表
    @GET("im/chart-room/my-list")
    Object chatRoomList(@Query("searchParam") String searchParam,
                        Continuation<? super InfoResult<List<MessageChatRoomResponse>>> continuation);

    // 查找与指定用户的单聊聊天室
    @GET("im/chart-room/single/{targetCustomerId}")
    Object singleChatRoomByCustomerId(
            @Path("targetCustomerId") String targetCustomerId,
            Continuation<? super InfoResult<ChatRoomResponse>> continuation);

    // 查找单个聊天室
    @GET("im/chart-room/{roomId}")
    Object singleChatRoomByRoomId(
            @Path("roomId") String roomId,
            Continuation<? super InfoResult<ChatRoomResponse>> continuation);

    // 根据第一条消息获取之前的聊天消息
    @GET("im/chart-room/{roomId}/front-message-list")
    Object frontMessageList(
            @Path("roomId") String roomId,
            @Query("firstMessageId") String firstMessageId,
            @Query("size") int size,
            Continuation<? super InfoResult<List<MessageChatResponse>>> continuation);

    // 获取最新的聊天消息
    @GET("im/chart-room/{roomId}/new-message-list")
    Object newMessageList(
            @Path("roomId") String roomId,
            @Query("size") int size,
            Continuation<? super InfoResult<List<MessageChatResponse>>> continuation);

    // 根据最后一条消息获取更多消息
    @GET("im/chart-room/{roomId}/more-message-list")
    Object moreMessageList(
            @Path("roomId") String roomId,
            @Query("lastMessageId") String lastMessageId,
            @Query("size") int size,
            Continuation<? super InfoResult<List<MessageChatResponse>>> continuation);

    // 发送聊天消息
    @POST("im/chart-room/{roomId}/send-message")
    Object sendMessage(@Path("roomId") String roomId, @Body SendMessageRequest request,
                       Continuation<? super InfoResult<MessageChatResponse>> continuation);
}
