/*
 * Plain-string resource names for the alert title, the removal confirmation title and content, and
 * the confirm and cancel button labels.
 */
package com.calvora.base.constants;

public class AlertStrings {
	public static final String confirmLabel = "uwan_message_alert_button_label_confrim";
	public static final String cancelLabel = "uwan_message_alert_button_label_cancel";
	public static final String alertTitle = "uwan_message_alert_title";
	public static final String removeConfirmTitle = "uwan_ucenter_remove_confrim_alert_title";
	public static final String removeConfirmContent = "uwan_ucenter_remove_confrim_alert_content";
}
