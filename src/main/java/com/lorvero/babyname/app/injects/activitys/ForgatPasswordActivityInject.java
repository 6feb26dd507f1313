/*
 * Empty activity inject that only inherits BaseActivityInject's behaviour.
 */
package com.lorvero.babyname.app.injects.activitys;

public class ForgatPasswordActivityInject extends BaseActivityInject {


}
