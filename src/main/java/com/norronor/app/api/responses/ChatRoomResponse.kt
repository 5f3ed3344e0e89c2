package com.norronor.app.api.responses

class ChatRoomResponse
