package com.altavik.sdk.ymShare
