package com.norronor.app.api.responses

class MessageChatRoomResponse
