package com.braberel.manager.ui.mine.event;

/** Sent on RxBus after the avatar changed, so the screens showing it reload the profile. */
public class UserAvatarChangeEvent {
}
