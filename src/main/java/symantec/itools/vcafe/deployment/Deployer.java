/*
 * Common close contract implemented by both deployment plug-in dialogs.
 */
package symantec.itools.vcafe.deployment;

public interface Deployer {

void close();
}
