// Stand-in for the Chameleon host framework: told when the account logs out.
package prj.chameleon.channelapi;

public interface IAccountActionListener {

    void onAccountLogout();
}
