// Stand-in for AndroidAutoSize's marker interface (me.jessyan:autosize), which no registry here
// serves: an activity that implements it keeps the system's own density.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
