package MD.NJavaBase;

//加载器回调
public interface IAdLoaderCallback
{
    void onLoad();     //加载成功

    /**
     * rewarded is true only if onReward arrived between the show and the close.
     */
    void onClose(boolean rewarded);     //关闭

    void onError(String errCode);          //失败
}
