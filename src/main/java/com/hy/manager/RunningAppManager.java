package com.hy.manager;

public class RunningAppManager {
}
