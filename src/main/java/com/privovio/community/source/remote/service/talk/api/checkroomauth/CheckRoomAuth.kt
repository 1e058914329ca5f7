package com.privovio.community.source.remote.service.talk.api.checkroomauth

/**
 * The member may enter the room (the answer carries nothing more).
 */
class CheckRoomAuth
