/*
 * Carries one VillageEntity in a public field, held by reference, to whatever receives the event.
 */
package com.fenbevio.community.event;

import com.fenbevio.community.entity.VillageEntity;

/**
 * 修改社区
 */

public class RqEvent {
    public VillageEntity villageEntity;

    public RqEvent(VillageEntity villageEntity) {
        this.villageEntity = villageEntity;
    }
}
