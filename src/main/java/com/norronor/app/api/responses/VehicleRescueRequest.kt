/*
 * Adds no fields, so it carries only what BaseRequest defines.
 */
package com.norronor.app.api.responses

import com.norronor.app.base.api.BaseRequest

class VehicleRescueRequest : BaseRequest()
