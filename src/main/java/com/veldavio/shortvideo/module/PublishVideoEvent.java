package com.veldavio.shortvideo.module;

/**
 * EventBus event posted once a short video has been published, so video lists can refresh.
 */
public class PublishVideoEvent {
}
