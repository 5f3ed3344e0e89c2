package com.norronor.app.api.responses

class MessageUnRead
