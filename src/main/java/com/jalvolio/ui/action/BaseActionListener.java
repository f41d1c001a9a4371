package com.jalvolio.ui.action;

import nextapp.echo2.app.event.ActionListener;

/**
 * The listener the framework's screens attach to their buttons and controls, to react when they
 * are pressed or changed.
 */
public interface BaseActionListener extends ActionListener
{
}
