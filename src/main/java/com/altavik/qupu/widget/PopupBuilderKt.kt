package com.altavik.qupu.widget
