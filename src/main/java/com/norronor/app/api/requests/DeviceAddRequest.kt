/*
 * Adds no fields, so an instance carries only BaseRequest's own members.
 */
package com.norronor.app.api.requests

import com.norronor.app.base.api.BaseRequest

class DeviceAddRequest : BaseRequest()
