/*
 * Mirrors the CrmEvent protobuf message as a mutable data class used for timeline rendering, with
 * conversion in both directions. The secondary constructor copies every proto field, including the
 * nested CrmObject through its own copy constructor. toProto rebuilds an equivalent message
 * through the generated builders. The two display strings live outside the primary constructor, so
 * they never travel through toProto.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.CrmEvent

data class TimelineCrmEvent(
    var id: Int = 0,
    var eventUniqId: Long = 0,
    var createdTime: Long = 0,
    var crmType: String = "",
    var crmUserId: String = "",
    var action: CrmEvent.Action = CrmEvent.Action.UNKNOWN,
    var actionResult: CrmEvent.ActionResult = CrmEvent.ActionResult.DEFAULT,
    var description: String = "",
    var apiStatusCode: Int = 0,
    var crmObject: CrmObject = CrmObject(),
    var deleted: Boolean = false,
    var updatedTime: Long = 0,
    var source: String = "",
    var causedBy: String = "",
    var technicalDescription: String = ""
) : TimelineEventRender {

    /**
     * Declared in the class body rather than the primary constructor, so neither display string
     * takes part in equals, hashCode or copy(). The annotation also marks the backing field
     * transient for serialization.
     */
    @Transient
    override var displayTextTrimmed: String = ""

    @Transient
    override var displayText: String = ""

    data class CrmObject(
        var objectId: String = "",
        var objectName: String = "",
        var objectType: CrmEvent.CrmObject.ObjectType = CrmEvent.CrmObject.ObjectType.UNSPECIFIED
    ) {
        /**
         * Starts from the defaults of the primary constructor, then overwrites all three fields
         * from the proto.
         */
        constructor(crmObject: CrmEvent.CrmObject) : this() {
            objectId = crmObject.objectId
            objectName = crmObject.objectName
            objectType = crmObject.objectType
        }

        fun toProto(): CrmEvent.CrmObject =
            CrmEvent.CrmObject.newBuilder()
                .setObjectId(objectId)
                .setObjectName(objectName)
                .setObjectType(objectType)
                .build()
    }

    /**
     * Assigns each of the fifteen proto fields after the defaults are set. The nested object is
     * converted through CrmObject's own constructor, so only plain values are kept.
     */
    constructor(crmEvent: CrmEvent) : this() {
        id = crmEvent.id
        eventUniqId = crmEvent.eventUniqId
        createdTime = crmEvent.createdTime
        crmType = crmEvent.crmType
        crmUserId = crmEvent.crmUserId
        action = crmEvent.action
        actionResult = crmEvent.actionResult
        description = crmEvent.description
        apiStatusCode = crmEvent.apiStatusCode
        crmObject = CrmObject(crmEvent.crmObject)
        deleted = crmEvent.deleted
        updatedTime = crmEvent.updatedTime
        source = crmEvent.source
        causedBy = crmEvent.causedBy
        technicalDescription = crmEvent.technicalDescription
    }

    /**
     * Builds a new message from the current field values, so later changes to this mutable object
     * leave an already returned proto unchanged.
     */
    fun toProto(): CrmEvent =
        CrmEvent.newBuilder()
            .setId(id)
            .setEventUniqId(eventUniqId)
            .setCreatedTime(createdTime)
            .setCrmType(crmType)
            .setCrmUserId(crmUserId)
            .setAction(action)
            .setActionResult(actionResult)
            .setDescription(description)
            .setApiStatusCode(apiStatusCode)
            .setCrmObject(crmObject.toProto())
            .setDeleted(deleted)
            .setUpdatedTime(updatedTime)
            .setSource(source)
            .setCausedBy(causedBy)
            .setTechnicalDescription(technicalDescription)
            .build()
}
