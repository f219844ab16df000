package com.tencent.mtgp.quora;

// 作为quora模块的入口
@com.tencent.bible.router.annotation.Module("quora")
public class QuoraModule  {

}
