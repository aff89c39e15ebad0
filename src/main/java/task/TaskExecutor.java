/*
 * A base type whose subclasses implement a single no-argument execute step.
 */
package task;

public abstract class TaskExecutor {

    public abstract void execute();

}
