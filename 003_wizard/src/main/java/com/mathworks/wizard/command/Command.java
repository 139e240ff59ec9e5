/*
 * A parameterless action; ServiceTaskStep hands one to the progress display to cancel its task.
 */
package com.mathworks.wizard.command;

public interface Command {
    void execute();
}
