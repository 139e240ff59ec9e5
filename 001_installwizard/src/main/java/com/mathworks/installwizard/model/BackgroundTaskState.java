/*
 * Possible states of a background task, from not started to done or cancelled.
 */
package com.mathworks.installwizard.model;

enum BackgroundTaskState {
	NOT_STARTED,
	RUNNING,
	PAUSED,
	DONE,
	CANCELLED
}
