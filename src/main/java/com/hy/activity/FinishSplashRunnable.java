/*
 * Closes the splash activity held by its SplashFinishTask, then passes zero to
 * overridePendingTransition so that closing plays no exit animation.
 */
package com.hy.activity;

class FinishSplashRunnable implements Runnable {
    
    final StartupSplashActivity.SplashFinishTask finishTask;
    
    FinishSplashRunnable(StartupSplashActivity.SplashFinishTask finishTask) {
        this.finishTask = finishTask;
    }
    
    @Override
    public void run() {
        // 关闭启动页，不使用切换动画
        finishTask.splashActivity.finish();
        finishTask.splashActivity.overridePendingTransition(0, 0);
    }
}
