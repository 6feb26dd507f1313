/*
 * Declares an activity inject that adds nothing to its base class.
 */
package com.lorvero.babyname.app.injects.activitys;

public class CommunityMyTopicActivityInject extends BaseActivityInject{
}
